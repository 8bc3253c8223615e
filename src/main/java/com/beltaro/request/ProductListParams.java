/*
 * Login state is read from BeltaroApp while the request is built. A request made while logged out
 * goes without loginKey, even if the user logs in before it is sent.
 */
package com.beltaro.request;

import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Paged product list of one product type on m10/; "size" is sent under the key "rows".
 */
public class ProductListParams extends ApiRequestUrl {

    public ProductListParams(int size, int page, String productType) {
        super("m10/");
        // size and page are sent as the given ints, with no bound or zero check.
        params.addProperty("rows", size);
        params.addProperty("page", page);
        params.addProperty("productType", productType);

        // Adds the loginKey only when logged in, so the reply can tell whether this user has bid.
        if (BeltaroApp.getInstance().isLoggedIn()) {
            params.addProperty("loginKey", BeltaroApp.getInstance().getLoginKey());
        }
    }
}
