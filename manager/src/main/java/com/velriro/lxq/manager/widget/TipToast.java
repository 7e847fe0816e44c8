/*
 * Shows msg as a short toast through the application context.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.widget.Toast;

public class TipToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
