/*
 * The amount travels as the caller's String, not parsed. No rounding, format check or range check
 * happens here before it reaches m41/.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Prepares an investment on m41/ (coupons and balance for the amount) before the m42/ purchase;
 * the loanId argument is sent under the "productPhaseId" key.
 */
public class InvestRequest extends ApiRequestUrl {

    public InvestRequest(String loginKey, String amount, String loanId) {
        super("m41/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("amount", amount);
        params.addProperty("productPhaseId", loanId);
    }
}
