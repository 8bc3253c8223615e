/*
 * The type is sent under the key productType. Neither value is checked, so an empty id or type is
 * sent as it is.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Loan detail on m8/; the loanId argument is sent under the "productPhaseId" key.
 */
public class LoanDetailRequest extends ApiRequestUrl {

    public LoanDetailRequest(String loanId, String type) {
        super("m8/");
        params.addProperty("productPhaseId", loanId);
        params.addProperty("productType", type);
    }
}
