/*
 * The loginKey is read once, when the request is built, so a login or logout after that does not
 * change what it sends.
 */
package com.beltaro.request;

import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Capital info of the current user on m13/; the loginKey is read from the app session.
 */
public class CapitalInfoRequest extends ApiRequestUrl {

    public CapitalInfoRequest() {
        super("m13/");

        params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());
    }
}
