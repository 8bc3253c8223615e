/*
 * Stand-in for ShareSDK's ShareSDK: written from this app's calls; not the original. Starting and
 * stopping do nothing; nothing is shared anywhere.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }
}
