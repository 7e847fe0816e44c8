/*
 * Status bar styling for activities. It can set a white bar with dark icons, a bar in a given
 * colour resource, or a see-through dark bar with content drawn beneath it. In the last case one
 * view is shifted down to clear the bar. Each method does nothing below its required Android
 * version.
 */
package com.velriro.lxq.manager.cash.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setWhiteStatus(Activity activity) {
        // Dark status icons need the light-status flag from API 23, so this branch applies only on
        // M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The bar colour takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.WHITE);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
            // SYSTEM_UI_FLAG_VISIBLE clears the light-status flag, so the icons return to light
            // over the new colour.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarAlpha is an alpha from 0 to 255 over black: 0 is fully clear and 255 is
            // solid black.
            activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
            // These layout flags let content extend under the status bar while keeping the insets
            // stable.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Only views with margin layout params can be shifted; any other view stays where it
            // is.
            if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
                // The bar height is added to the existing top margin, so calling this twice on the
                // same view shifts it twice.
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + getStatusBarHeight(activity),
                        layoutParams.rightMargin, layoutParams.bottomMargin);
                needOffsetView.setLayoutParams(layoutParams);
            }
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        // 0 is used when the system dimen is absent.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
