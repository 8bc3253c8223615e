/*
 * Builds an m42/ purchase request, sending loanId under the key productPhaseId.
 */
package com.beltaro.request;

import android.text.TextUtils;

import com.beltaro.baseclass.ApiRequestUrl;

public class PurchaseRequest extends ApiRequestUrl {

    public PurchaseRequest(String loginKey, String amount, String loanId,
            String couponId, String couponType) {
        super("m42/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("amount", amount);
        params.addProperty("productPhaseId", loanId);
        // Coupon fields travel together: with no couponId, neither couponId nor activityType is
        // sent, even if couponType is set.
        if (!TextUtils.isEmpty(couponId)) {
            params.addProperty("couponId", couponId);
            params.addProperty("activityType", couponType);
        }
    }
}
