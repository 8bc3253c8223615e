/*
 * Builds a request to a path the caller supplies. It carries fixed t and p values plus the channel
 * and app version, both read from the application context.
 */
package com.beltaro.request;

import com.google.gson.JsonArray;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;
import com.beltaro.util.ChannelHelper;
import com.beltaro.util.DeviceInfo;

public class ClientInfoRequest extends ApiRequestUrl {

    public ClientInfoRequest(String url) {
        super(url);

        params.addProperty("t", 1);
        params.addProperty("p", 3);
        params.addProperty("c", ChannelHelper.getChannel(BeltaroApp.getAppContext().getApplicationContext()));
        params.addProperty("v", DeviceInfo.getAppVersion(BeltaroApp.getAppContext().getApplicationContext()));

    }

    /**
     * Overridden so the body is a JSON array whose only element is the params object.
     */
    @Override
    public String getBody() {

        JsonArray array = new JsonArray();
        array.add(params);
        return array.toString();
    }
}
