/*
 * Builds an m3/ login request; the userName argument is sent under the key mobile and the password
 * as pwd.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class LoginRequest extends ApiRequestUrl {

    public LoginRequest(String userName, String pswd, String channelId) {
        super("m3/");
        params.addProperty("pwd", pswd);
        params.addProperty("mobile", userName);
        params.addProperty("channelId", channelId);
    }
}
