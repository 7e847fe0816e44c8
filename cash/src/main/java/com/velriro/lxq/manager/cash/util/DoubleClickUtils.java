/*
 * Shared detector for taps that arrive within 300 ms of the previous one.
 */
package com.velriro.lxq.manager.cash.util;

import android.os.SystemClock;

public class DoubleClickUtils {
    private static final DoubleClickUtils INSTANCE = new DoubleClickUtils();
    private static final long INTERVAL = 300;
    private long lastClickTime;

    public static DoubleClickUtils getInstance() {
        return INSTANCE;
    }

    public boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        // The first call is never fast because lastClickTime is still 0. Every call becomes the
        // new reference time, and one instance serves all callers.
        boolean fast = lastClickTime > 0 && time - lastClickTime < INTERVAL;
        lastClickTime = time;
        return fast;
    }
}
