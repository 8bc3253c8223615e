/*
 * The caller's loginKey is its only parameter and is added to the m21/ request unchecked.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

/**
 * Reads the notification settings (set on m22/) from m21/ for the session loginKey.
 */
public class MessageConfigParam extends ApiRequestUrl {

    public MessageConfigParam(String loginKey) {
        super("m21/");
        params.addProperty("loginKey", loginKey);
    }
}
