/*
 * Unlike LoanDetailRequest, it sends productId rather than productPhaseId and needs the caller's
 * loginKey. All three values are added as given, with no check.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Product detail on m9/, by product id and real product type, with the session loginKey.
 */
public class LoanDetailRequest2 extends ApiRequestUrl {

    public LoanDetailRequest2(String productId, String loginKey, String realProductType) {
        super("m9/");
        params.addProperty("productId", productId);
        params.addProperty("loginKey", loginKey);
        params.addProperty("realProductType", realProductType);
    }
}
