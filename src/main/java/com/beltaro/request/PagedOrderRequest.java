/*
 * Builds an m49/ paged request with page, rows and orderName. The order key is left out when order
 * is null or empty rather than sent blank.
 */
package com.beltaro.request;

import android.text.TextUtils;

import com.beltaro.baseclass.ApiRequestUrl;

public class PagedOrderRequest extends ApiRequestUrl {

    public PagedOrderRequest(int page, int size, String orderName,
    		String order) {
        super("m49/");

        params.addProperty("page", page);
        params.addProperty("rows", size);
        params.addProperty("orderName", orderName);
        
        if (!TextUtils.isEmpty(order)) {
        	params.addProperty("order", order);
		}
    }

    
}
