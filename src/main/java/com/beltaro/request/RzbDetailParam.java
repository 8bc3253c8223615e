/*
 * The caller's loginKey is the only parameter and is added unchecked.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * The user's RIZIBAO holding (for redemption) on m16/ for the session loginKey.
 */
public class RzbDetailParam extends ApiRequestUrl {

    public RzbDetailParam(String loginKey) {
        super("m16/");
        params.addProperty("loginKey", loginKey);
    }
}
