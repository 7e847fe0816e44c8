/*
 * Switches status-bar appearance on the activity window. It can make the status bar translucent,
 * or switch between dark and light icons on API 23 and up; earlier versions are left unchanged.
 */
package com.velriro.lxq.manager.utils;

import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.os.Build;
import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Dark status-bar icons on the light title bar of a tab.
     */
    public static void setStatusBar(FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            // setSystemUiVisibility replaces every UI flag with this one, so other flags set
            // earlier on the decor view are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void updateStatusBar(FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            // VISIBLE is 0, which clears the light flag and brings back light icons.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
