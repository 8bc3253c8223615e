/*
 * The province name is passed unchanged as the only parameter.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * The cities of one province (by name) on m35/.
 */
public class ProvinceCitiesRequest extends ApiRequestUrl {

    public ProvinceCitiesRequest(String province) {
        super("m35/");
        params.addProperty("province", province);
    }
}
