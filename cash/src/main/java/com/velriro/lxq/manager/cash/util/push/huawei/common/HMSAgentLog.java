/*
 * Logs HMSAgent messages at info level under the tag "HMSAgent".
 */
package com.velriro.lxq.manager.cash.util.push.huawei.common;

import android.util.Log;

public class HMSAgentLog {
    public static void i(String msg) {
        Log.i("HMSAgent", msg);
    }
}
