/*
 * Both parameters are always sent. isWithdraw is passed to addProperty as a boolean, so false goes
 * out explicitly rather than being left out.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * The user's bank cards on m31/; isWithdraw is true when the list is for a withdrawal.
 */
public class BankCardListRequest extends ApiRequestUrl {

    public BankCardListRequest(String loginKey, boolean isWithdraw) {
        super("m31/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("isWithdraw", isWithdraw);
    }
}
