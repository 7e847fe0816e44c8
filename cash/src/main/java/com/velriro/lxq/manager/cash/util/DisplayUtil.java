/*
 * Screen measurement helpers: dp-to-pixel conversion, display metrics, unconstrained measuring,
 * physical diagonal size and status bar height.
 */
package com.velriro.lxq.manager.cash.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 gives 4.5 plus 0.5, which is 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static void measureView(View view) {
        // UNSPECIFIED lets the view report its natural size, which can then be read through
        // getMeasuredWidth and getMeasuredHeight.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static double getScreenInch(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        // Pixels divided by dots per inch give the inches along each side, and the diagonal
        // follows from Pythagoras.
        double x = dm.widthPixels / dm.xdpi;
        double y = dm.heightPixels / dm.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system dimen is looked up by name, and 0 is returned when it does not exist.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
