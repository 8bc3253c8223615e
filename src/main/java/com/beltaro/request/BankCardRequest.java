/*
 * Builds m44/ requests for a card number, reading the login key from the app singleton. One
 * constructor adds an amount and the other an existing order id instead, so no request carries
 * both.
 */
package com.beltaro.request;

import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

public class BankCardRequest extends ApiRequestUrl {

    public BankCardRequest(String cardNum, double amount) {
        super("m44/");

        params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());

        params.addProperty("cardNum", cardNum);
        params.addProperty("amount", amount);
    }

    public BankCardRequest(String cardNum, String orderId) {
        super("m44/");

        params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());

        params.addProperty("cardNum", cardNum);
        params.addProperty("orderId", orderId);
    }
}
