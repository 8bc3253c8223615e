/*
 * The paged constructor calls the one-argument one first, so both forms send bannerId and only the
 * paged form adds page.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Notice list on m25/: the notices whose id is above bannerId ("0" asks for all of them).
 */
public class NoticeListRequest extends ApiRequestUrl {

    public NoticeListRequest(String bannerId) {
        super("m25/");
        params.addProperty("bannerId", bannerId);
    }

    /**
     * Same list, one page of it.
     */
    public NoticeListRequest(String bannerId, int page) {
        this(bannerId);
        params.addProperty("page", page);
    }
}
