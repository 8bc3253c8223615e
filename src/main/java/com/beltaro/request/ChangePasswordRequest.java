/*
 * Builds an m6/ request with the old password, the new password and the login key, each passed
 * through as given.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class ChangePasswordRequest extends ApiRequestUrl {

    public ChangePasswordRequest(String oldPassword, String newPassword, String loginKey) {
        super("m6/");
        params.addProperty("oldPassword", oldPassword);
        params.addProperty("newPassword", newPassword);
        params.addProperty("loginKey", loginKey);
    }
}
