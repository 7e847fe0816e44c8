/*
 * Reports whether a package named com.huawei.hwid is installed by asking the package manager for
 * its info, treating NameNotFoundException as not installed.
 */
package com.velriro.lxq.manager.exteranal.push.huawei.support;

import android.content.pm.PackageManager;

import com.velriro.lxq.manager.base.AppContext;

public class HuaweiPushSupport {
    public static boolean isSupported() {
        try {
            AppContext.getInstance().getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
