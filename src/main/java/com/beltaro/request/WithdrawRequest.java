/*
 * Builds an m12/ withdrawal request with the amount as a JSON number and the card id, city id and
 * bank code as given. The branch argument is sent under the key branchName.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class WithdrawRequest extends ApiRequestUrl {

    public WithdrawRequest(String loginKey, double amount, String userBankId,
            String branch, String cityId, String bankCode) {
        super("m12/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("amount", amount);
        params.addProperty("userBankId", userBankId);
        params.addProperty("branchName", branch);
        params.addProperty("cityId", cityId);
        params.addProperty("bankCode", bankCode);
    }
}
