/*
 * Builds an m46/ request whose only parameter is the login key read from the app singleton.
 */
package com.beltaro.request;

import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

public class LoginKeyRequest extends ApiRequestUrl {

    public LoginKeyRequest() {
        super("m46/");
        
        params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());
    }
}
