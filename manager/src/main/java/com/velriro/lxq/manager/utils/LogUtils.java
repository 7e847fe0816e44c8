/*
 * Writes a message to the debug log under the LogUtils tag.
 */
package com.velriro.lxq.manager.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String msg) {
        Log.d("LogUtils", msg);
    }
}
