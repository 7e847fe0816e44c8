// Stand-in for AndroidUtilCode's ToastUtils: a short system toast, shown on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        final CharSequence shown = text == null ? "null" : text;
        // Each call shows a new toast without cancelling the one before, whereas the library
        // cancels it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.app, shown, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(Utils.app, shown, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showShort(int resId) {
        showShort(Utils.app.getString(resId));
    }
}
