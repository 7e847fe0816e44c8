/*
 * Singleton logger writing to Android's log under the lxq tag at debug, info or error level. It
 * also holds one shared DataLoader.
 */
package com.velriro.lxq.manager.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "lxq";
    private static final Logger INSTANCE = new Logger();
    private static final DataLoader DATA_LOADER = new DataLoader();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static DataLoader getDataLoader() {
        return DATA_LOADER;
    }

    public void log(String msg) {
        Log.d(TAG, msg);
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    public void error(String msg) {
        Log.e(TAG, msg);
    }

    public void logException(Throwable e) {
        // Logs only String.valueOf(e), the class name and message, without a stack trace; a null
        // throwable logs the text null.
        error(String.valueOf(e));
    }
}
