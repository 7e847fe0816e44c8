/*
 * Short toasts built on the application context. The overloads without a Context use
 * AppContext.getInstance(), resource ids are turned into strings before display, and each
 * showToast variant only forwards to the matching show.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.widget.Toast;

import com.velriro.lxq.manager.base.AppContext;

public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(String msg) {
        show(AppContext.getInstance(), msg);
    }

    public static void show(int resId) {
        show(AppContext.getInstance().getString(resId));
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
