/*
 * Checks whether a package is installed and opens route planning in one map app. isAppInstalled
 * only delegates to isInstalled, which asks the application-wide package manager and treats
 * NameNotFoundException as not installed. navigate builds an amapuri route URI and pins the intent
 * to that app's package, so callers need the install check first, or startActivity throws
 * ActivityNotFoundException.
 */
package com.velriro.lxq.manager.module.takeoutsettings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.velriro.lxq.manager.base.AppContext;

public class MapNavigator {

    public static boolean isInstalled(String packageName) {
        try {
            AppContext.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isInstalled(packageName);
    }

    public static void navigate(Activity activity, String sourceApplication, String sLat, String sLon, String dLat,
                                String dLon, String dName, String dev, String style) {
        // Only dName is URI-encoded; all other values are concatenated as given.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication=" + sourceApplication
                + "&slat=" + sLat + "&slon=" + sLon + "&dlat=" + dLat + "&dlon=" + dLon + "&dname=" + Uri.encode(dName)
                + "&dev=" + dev + "&t=" + style));
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }
}
