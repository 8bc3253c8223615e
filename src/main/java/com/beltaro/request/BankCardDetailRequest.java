/*
 * Builds an m32/ request with the login key and the card id, sent under the key userBankId.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class BankCardDetailRequest extends ApiRequestUrl {

    public BankCardDetailRequest(String loginKey, String cardId) {
        super("m32/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("userBankId", cardId);
    }
}
