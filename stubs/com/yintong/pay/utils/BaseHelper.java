/*
 * Stand-in for the LianLian Pay SDK's BaseHelper: written from this app's calls; not the original.
 * Turns a PayOrder into the JSON text the payer takes, and the payer's answer back into JSON.
 */
package com.yintong.pay.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHelper {

    /**
     * {"busi_partner": ..., "no_order": ..., ...}; fields never set are left out.
     */
    public static String toJSONString(PayOrder order) {
        return new Gson().toJson(order);
    }

    /**
     * Text that is not a JSON object gives an empty object, so optString reads "".
     */
    public static JSONObject string2JSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
