/*
 * Builds an m48/ request for one order by orderId, adding the login key read from the app
 * singleton.
 */
package com.beltaro.request;

import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

public class OrderDetailRequest extends ApiRequestUrl {

    public OrderDetailRequest(String orderId) {
        super("m48/");

        params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());
        params.addProperty("orderId", orderId);
    }
}
