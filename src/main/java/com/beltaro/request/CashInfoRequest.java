/*
 * The caller passes the loginKey in; unlike CapitalInfoRequest, it is not read from the app here.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Withdrawal info (balance, withdrawable amount, fee) on m11/ for the session loginKey.
 */
public class CashInfoRequest extends ApiRequestUrl {

    public CashInfoRequest(String loginKey) {
        super("m11/");
        params.addProperty("loginKey", loginKey);
    }
}
