/*
 * Sends the card number exactly as given; nothing trims it or checks its digits before it is
 * added.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Looks up the bank of a card number on m55/, before the card is bound on m56/.
 */
public class BankCardQueryParam extends ApiRequestUrl {

    public BankCardQueryParam(String bankCard) {
        super("m55/");
        params.addProperty("bankCard", bankCard);
    }
}
