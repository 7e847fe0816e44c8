/*
 * Forwards a message to ToastUtils.show.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;

public class MessageTip {

    public static void show(Context context, String msg) {
        ToastUtils.show(context, msg);
    }
}
