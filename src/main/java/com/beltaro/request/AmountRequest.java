/*
 * Builds an m14/ request carrying the login key and an amount, which is added as a JSON number.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class AmountRequest extends ApiRequestUrl {

    public AmountRequest(String loginKey, double amount) {
        super("m14/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("amount", amount);
    }
}
