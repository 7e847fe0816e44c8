/*
 * Returns the app's versionName string, not its numeric version code, from the package manager.
 * Any exception is logged and gives an empty string.
 */
package com.velriro.lxq.manager.cash.util;

import android.content.Context;

public class VersionCodeUtils {
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
