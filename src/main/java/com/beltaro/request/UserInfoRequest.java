/*
 * StartActivity builds this with the saved loginKey to test whether the server still accepts it.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * User info on m7/ for the session identified by loginKey.
 */
public class UserInfoRequest extends ApiRequestUrl {

    public UserInfoRequest(String loginKey) {
        super("m7/");
        params.addProperty("loginKey", loginKey);
    }
}
