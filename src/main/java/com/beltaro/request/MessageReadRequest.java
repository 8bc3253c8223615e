/*
 * Builds an m20/ request naming one message by msgId, together with the login key.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class MessageReadRequest extends ApiRequestUrl {

    public MessageReadRequest(String msgId, String loginKey) {
        super("m20/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("msgId", msgId);
    }
}
