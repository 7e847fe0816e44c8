// Stand-in for the Umeng analytics SDK (a host): takes the events and pages, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setCheckDevice(boolean check) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
