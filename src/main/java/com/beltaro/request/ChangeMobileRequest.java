/*
 * The two overloads target two endpoints. With two arguments it sends m27/ with mobile and code.
 * With a login key first it sends m24/ and uses the keys newMobile and captcha.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class ChangeMobileRequest extends ApiRequestUrl {

    public ChangeMobileRequest(String mobile,String code) {
        super("m27/");
        params.addProperty("mobile", mobile);
        params.addProperty("code", code);
    }
    
    public ChangeMobileRequest(String loginKey, String mobile, String code) {
        super("m24/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("newMobile", mobile);
        params.addProperty("captcha", code);
    } 
    
}
