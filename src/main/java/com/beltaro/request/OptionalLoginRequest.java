/*
 * Login state is checked once, in the constructor, so logging in or out afterwards does not change
 * a request that was already built.
 */
package com.beltaro.request;

import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

/**
 * m26可选登陆请求类.<br/>
 * 已登录时附带loginKey.
 */
public class OptionalLoginRequest extends ApiRequestUrl {

    public OptionalLoginRequest() {
        super("m26/");

        if (BeltaroApp.getInstance().isLoggedIn()) {
            params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());
        }
    }
}
