/*
 * Builds an m22/ request with the login key and three notification switches. The switches are
 * strings, so the caller chooses the exact text the server receives.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequestUrl;

public class NotificationSettingsRequest extends ApiRequestUrl {

    public NotificationSettingsRequest(String loginKey, String openSms,
            String openInstationSms, String openEmail) {
        super("m22/");
        params.addProperty("loginKey", loginKey);
        params.addProperty("openSms", openSms);
        params.addProperty("openInstationSms", openInstationSms);
        params.addProperty("openEmail", openEmail);
    }
}
