/*
 * Builds the JSON body for an API request. The constructor stores the address through the
 * inherited setUrl and fills a Gson object with device type, network, operator, channel, uuid, app
 * version and device model fields, and getBody serialises it.
 */
package com.beltaro.baseclass;

import com.google.gson.JsonObject;
import com.beltaro.BeltaroApp;
import com.beltaro.util.ChannelHelper;
import com.beltaro.util.DeviceInfo;
import com.beltaro.util.DeviceUtils;

/**
 * 功能&类作用:封装RequestUrl公共参数
 */
public class ApiRequestUrl extends PageTrackHelper {
    /**
     * Protected so subclasses can add their own request fields next to the common ones before
     * getBody is read.
     */
    protected JsonObject params;

    public ApiRequestUrl(String url) {
        setUrl(url);
        params = new JsonObject();
        params.addProperty("deviceType", "ANDROID");
        params.addProperty("deviceNetwork", DeviceUtils.getNetworkType(BeltaroApp.getAppContext().getApplicationContext()));
        params.addProperty("deviceOperators", DeviceUtils.getOperators(BeltaroApp.getAppContext().getApplicationContext()));
        params.addProperty("channelType", ChannelHelper.getChannel(BeltaroApp.getAppContext().getApplicationContext()));
        params.addProperty("uuid", DeviceUtils.getUuid(BeltaroApp.getAppContext().getApplicationContext()));
        params.addProperty("version", DeviceInfo.getAppVersion(BeltaroApp.getAppContext().getApplicationContext()));
        // Manufacturer and model are joined with a colon into one value.
        params.addProperty("deviceModel", DeviceInfo.getPhoneManufacturer() + ":" + DeviceInfo.getPhoneModel());
    }

    public String getBody() {
        // Gives the empty string only if a subclass has set params to null.
        return params != null ? params.toString() : "";
    }

}
