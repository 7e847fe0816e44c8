/*
 * Hands a route request to an installed map app. One method checks by package name whether an app
 * is installed; the other builds a route-plan URI and starts it in that package.
 */
package com.velriro.lxq.manager.cash.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.velriro.lxq.manager.cash.base.App;

/**
 * 高德地图导航
 */
public class AMapUtil {

    /**
     * 是否安装了该包名的应用
     */
    public static boolean isInstallByRead(String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is missing, and that is
        // turned into false.
        try {
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开高德地图的路线规划
     */
    public static void goToRouteActivity(Activity activity, String sLat, String sLon, String sName, String dLat, String dLon, String dName, String dev, String style) {
        // Only the two names are URI-encoded; the coordinates, dev and style are inserted as
        // given, so they must already be URI-safe.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?slat=" + sLat + "&slon=" + sLon
                + "&sname=" + Uri.encode(sName) + "&dlat=" + dLat + "&dlon=" + dLon + "&dname=" + Uri.encode(dName)
                + "&dev=" + dev + "&t=" + style));
        // Pinning the package makes startActivity throw ActivityNotFoundException if that app is
        // absent, and checking isInstallByRead first avoids this.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }
}
