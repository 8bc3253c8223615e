/*
 * Keeps the time of the last accepted tap for each id in one shared map; isFastClick is
 * synchronized, so concurrent callers read and update the map in turn.
 */
package com.beltaro.util;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Guards against repeated taps: a tap on the same id less than FAST_CLICK_MS after the last
 * accepted one is a fast click. Each id is timed on its own.
 */
public class ClickUtils {

    private static final long FAST_CLICK_MS = 1000;
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    public static synchronized boolean isFastClick(int id) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(id);
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes. For example,
        // after a tap accepted at 5000 ms, a tap at 5800 is rejected and a tap at 6000 is
        // accepted.
        if (last != null && now - last < FAST_CLICK_MS) {
            return true;
        }
        lastClickTimes.put(id, now);
        return false;
    }
}
