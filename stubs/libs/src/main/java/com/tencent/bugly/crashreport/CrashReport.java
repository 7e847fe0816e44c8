// Stand-in for the Tencent Bugly crash-report SDK (a host): takes its settings, reports to no server.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.webkit.WebView;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static boolean setJavascriptMonitor(WebView webView, boolean autoInject) {
        return webView != null;
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String channel) {
            return this;
        }

        public UserStrategy setUploadProcess(boolean upload) {
            return this;
        }
    }
}
