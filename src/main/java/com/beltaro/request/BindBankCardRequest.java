/*
 * Builds an m56/ request to bind a bank card. It copies the card number, mobile, real name, ID
 * card number and login key into the params exactly as given.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class BindBankCardRequest extends ApiRequestUrl {
    
    public BindBankCardRequest(String bankCard, String mobile,String realName,String idCard,String loginKey) {
        super("m56/");
        
        params.addProperty("bankCard", bankCard);
        params.addProperty("mobile", mobile);
        params.addProperty("realName", realName);
        params.addProperty("idCard", idCard);
        params.addProperty("loginKey", loginKey);
    }
    
}
