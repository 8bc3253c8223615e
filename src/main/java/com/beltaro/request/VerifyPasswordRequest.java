/*
 * Builds an m40/ request with the login key and a password under the key pwd.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class VerifyPasswordRequest extends ApiRequestUrl {

    public VerifyPasswordRequest(String loginKey, String pswd) {
        super("m40/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("pwd", pswd);
    }
}
