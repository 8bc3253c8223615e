/*
 * Builds an m5/ request with the mobile, the verification code as captcha and the new password
 * under the lowercase key newpassword.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class ResetPasswordRequest extends ApiRequestUrl {

    public ResetPasswordRequest(String phone, String verifyCode, String password) {
        super("m5/");
        params.addProperty("captcha", verifyCode);
        params.addProperty("newpassword", password);
        params.addProperty("mobile", phone);
    }
}
