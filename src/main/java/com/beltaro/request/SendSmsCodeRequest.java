/*
 * Builds m4/ requests for a code sent to a phone, always setting messageType and mobile. Two
 * overloads ask for a text code and the third asks for a voice code.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class SendSmsCodeRequest extends ApiRequestUrl {

    public SendSmsCodeRequest(String phoneNum, String messageType) {
        super("m4/");
        params.addProperty("messageType", messageType);
        params.addProperty("mobile", phoneNum);
        params.addProperty("sendType", "CODESMS");
    }

    /**
     * The only overload that also sends a login key; its phone argument comes first and the login
     * key second.
     */
    public SendSmsCodeRequest(String phone, String loginKey, String messageType) {
        super("m4/");
        params.addProperty("messageType", messageType);
        params.addProperty("mobile", phone);
        params.addProperty("loginKey", loginKey);
        params.addProperty("sendType", "CODESMS");
    }

    public SendSmsCodeRequest(String phone, String messageType, int t) {
        super("m4/");
        params.addProperty("messageType", messageType);
        params.addProperty("mobile", phone);
        params.addProperty("sendType", "VOICESMS");
    }
}
