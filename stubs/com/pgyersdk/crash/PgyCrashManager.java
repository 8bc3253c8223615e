/*
 * Stand-in for the Pgyer SDK's crash reporter PgyCrashManager: written from this app's calls; not
 * the original. Registering does nothing; no crash is reported anywhere.
 */
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    public static void register(Context context) {
    }
}
