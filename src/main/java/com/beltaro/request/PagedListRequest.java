/*
 * Builds an m18/ page request; the size argument is sent under the key rows.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class PagedListRequest extends ApiRequestUrl {

    public PagedListRequest(int page, int size) {
        super("m18/");
        params.addProperty("page", page);
        params.addProperty("rows", size);
    }
    
}
