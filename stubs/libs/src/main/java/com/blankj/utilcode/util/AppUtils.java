// Stand-in for AndroidUtilCode's AppUtils: the application's label.
package com.blankj.utilcode.util;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppName() {
        return Utils.app.getApplicationInfo().loadLabel(Utils.app.getPackageManager()).toString();
    }
}
