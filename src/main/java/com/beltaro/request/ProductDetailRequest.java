/*
 * The productType is the only parameter; it is sent unchecked, so any string reaches m15/.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Detail of a product type (for example RIZIBAO) on m15/; no loginKey is needed.
 */
public class ProductDetailRequest extends ApiRequestUrl {

    public ProductDetailRequest(String productType) {
        super("m15/");
        params.addProperty("productType", productType);
    }
}
