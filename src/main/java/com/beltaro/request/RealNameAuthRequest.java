/*
 * Builds an m23/ request with the login key, name and idNumber; callers pass the ID number before
 * the real name.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class RealNameAuthRequest extends ApiRequestUrl {

    public RealNameAuthRequest(String loginKey, String idNum, String realName) {
        super("m23/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("name", realName);
        params.addProperty("idNumber", idNum);
    }
}
