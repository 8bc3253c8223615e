/*
 * Builds an m45/ request with a phone number and the login key, which is taken from the app
 * singleton at construction time.
 */
package com.beltaro.request;

import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

public class MobileLoginKeyRequest extends ApiRequestUrl {

    public MobileLoginKeyRequest(String phoneNum) {
        super("m45/");
        params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());
        params.addProperty("mobile", phoneNum);
        
    }
}
