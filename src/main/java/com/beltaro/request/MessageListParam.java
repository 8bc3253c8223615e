/*
 * Both paging values are ints. For example, pagesize 10 and page 2 give rows=10 and page=2,
 * alongside the given loginKey.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Paged message list on m19/; "pagesize" is sent under the key "rows".
 */
public class MessageListParam extends ApiRequestUrl {

    public MessageListParam(String loginKey, int pagesize, int page) {
        super("m19/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("rows", pagesize);
        params.addProperty("page", page);
    }
}
