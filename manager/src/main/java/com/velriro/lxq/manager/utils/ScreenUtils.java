/*
 * Screen helpers that convert dp to pixels, measure a view at its wanted size and add the
 * navigation-bar height to bottom padding. The other names only forward to these.
 */
package com.velriro.lxq.manager.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating so the result is rounded: 10 dp at density 2.75 gives 27.5 +
        // 0.5, so 28 px.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static void measureView(View view) {
        // UNSPECIFIED in both directions lets the view report its natural size, which is read
        // afterwards from getMeasuredWidth and getMeasuredHeight.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return getDisplayMetrics(context);
    }

    public static void measure(View view) {
        measureView(view);
    }

    public static void adjustPadding(View view) {
        // Looks the system dimension up by name. If it is missing, the id is 0 and nothing is
        // added.
        int id = view.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int bar = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        // Each call adds the height again, so a second call on the same view doubles the extra
        // padding.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + bar);
    }
}
