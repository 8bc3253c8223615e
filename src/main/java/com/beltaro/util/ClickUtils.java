package com.beltaro.util;

import android.util.SparseArray;

/**
 * Guards against repeated taps: a tap on the same id later than the last accepted one, but by
 * less than FAST_CLICK_MS, is a fast click. Each id is timed on its own. A clock that stands still
 * or goes back never counts as fast.
 */
public class ClickUtils {

    private static final long FAST_CLICK_MS = 1000;
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    public static synchronized boolean isFastClick(int id) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(id);
        if (last != null && now > last && now - last < FAST_CLICK_MS) {
            return true;
        }
        lastClickTimes.put(id, now);
        return false;
    }

    public static boolean isFastDoubleClick(int id) {
        return isFastClick(id);
    }
}
