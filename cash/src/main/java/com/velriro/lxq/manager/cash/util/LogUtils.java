/*
 * Thin wrappers over android.util.Log that use the tag "cash" by default.
 */
package com.velriro.lxq.manager.cash.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "cash";

    public static boolean checkDebug() {
        // isLoggable reads the log level configured for the tag, which controls whether json
        // output appears.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", since Log rejects a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void e(Exception e, String msg) {
        Log.e(TAG, msg, e);
    }

    public static void e(Exception e, String tag, String msg) {
        Log.e(tag, msg, e);
    }

    public static void json(String json) {
        // Only json is gated on checkDebug; the d and e methods always log.
        if (checkDebug()) {
            Log.d(TAG, String.valueOf(json));
        }
    }
}
