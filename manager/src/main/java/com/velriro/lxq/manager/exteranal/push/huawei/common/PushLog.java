/*
 * Writes a debug-level message to the Android log under the tag HuaweiPush.
 */
package com.velriro.lxq.manager.exteranal.push.huawei.common;

import android.util.Log;

public class PushLog {
    public static void log(String msg) {
        Log.d("HuaweiPush", msg);
    }
}
