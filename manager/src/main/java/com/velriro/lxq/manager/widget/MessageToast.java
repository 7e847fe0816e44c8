/*
 * Shows a short toast through the application context, so no activity is held.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 消息提示
 */
public class MessageToast {

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
