/*
 * Takes no arguments and adds no parameters; only the m34/ path is set.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * The list of provinces on m34/; no loginKey is needed.
 */
public class ProvinceListRequest extends ApiRequestUrl {

    public ProvinceListRequest() {
        super("m34/");
    }
}
