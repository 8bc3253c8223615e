/*
 * Builds an m2/ registration request that always sends isAgree as true. The invite code key is
 * added only when inviteCode is not null, so an empty string is still sent.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class RegisterRequest extends ApiRequestUrl {

    public RegisterRequest(String phoneNum, String verifyCode, String passWord,
            String inviteCode) {
        super("m2/");
        params.addProperty("pwd", passWord);
        params.addProperty("mobile", phoneNum);
        params.addProperty("isAgree", true);
        params.addProperty("captcha", verifyCode);
        if (inviteCode != null) {
            params.addProperty("registerInvitereCode", inviteCode);
        }
    }
}
