/*
 * Each method asks an Android system service or the app's preferences afresh on every call. A
 * missing service degrades to a fixed fallback value instead of an exception.
 */
package com.beltaro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device facts sent with every request.
 */
public class DeviceUtils {

    /**
     * "WIFI", the mobile network's subtype name (for example "LTE"), or "NONE" when offline.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as being offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // When a mobile network reports no subtype name, its type name is used instead.
        return info.getSubtypeName() != null && info.getSubtypeName().length() > 0
                ? info.getSubtypeName() : info.getTypeName();
    }

    /**
     * Name of the mobile network operator, "" when there is none.
     */
    public static String getOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Null from a missing service and null from the operator query both become the empty
        // string.
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name != null ? name : "";
    }

    /**
     * An id made once per installation and kept in the app's preferences.
     */
    public static synchronized String getUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // synchronized stops two first calls from each making and storing a different id. apply
        // writes to disk in the background but updates the in-memory preferences at once, so the
        // next read sees the new id.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
