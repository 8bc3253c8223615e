/*
 * Builds pay-password requests. One overload targets m57/ with type, password, mobile and SMS
 * code; the other targets m58/ with only the mobile. Both add the login key from the app
 * singleton.
 */
package com.beltaro.request;

import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

public class PayPasswordRequest extends ApiRequestUrl {

    /**
     * m57 设置支付密码接口
     */
    public PayPasswordRequest(String passType, String payPassword,
            String mobile, String smsCode) {
        super("m57/");

        params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());
        // TextUtils.isEmpty is also true for null, so a null argument is sent as an empty string
        // instead of as null.
        params.addProperty("passType", android.text.TextUtils.isEmpty(passType)?"":passType);
        params.addProperty("payPassword", android.text.TextUtils.isEmpty(payPassword)?"":payPassword);

        params.addProperty("mobile", android.text.TextUtils.isEmpty(mobile)?"":mobile);
        params.addProperty("smsCode", android.text.TextUtils.isEmpty(smsCode)?"":smsCode);

    }

    /**
     * m58 发送短信验证码动态密码请求
     */
    public PayPasswordRequest(String mobile) {
        super("m58/");

        params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());

        params.addProperty("mobile", android.text.TextUtils.isEmpty(mobile)?"":mobile);

    }

}
