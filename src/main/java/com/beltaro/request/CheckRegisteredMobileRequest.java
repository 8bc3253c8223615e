/*
 * Builds an m1/ request carrying only the phone number, under the key mobile.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class CheckRegisteredMobileRequest extends ApiRequestUrl {

    public CheckRegisteredMobileRequest(String phoneNum) {
        super("m1/");
        params.addProperty("mobile", phoneNum);
        
    }
}
