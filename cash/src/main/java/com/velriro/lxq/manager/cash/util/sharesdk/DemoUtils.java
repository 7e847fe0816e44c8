/*
 * Checks whether an app with the given package name is installed.
 */
package com.velriro.lxq.manager.cash.util.sharesdk;

import android.content.pm.PackageManager;

import com.velriro.lxq.manager.cash.base.App;

/**
 * 第三方客户端是否已安装
 */
public class DemoUtils {

    public static boolean isValidClient(String packageName) {
        try {
            // Any package found counts as installed; NameNotFoundException returns false.
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
