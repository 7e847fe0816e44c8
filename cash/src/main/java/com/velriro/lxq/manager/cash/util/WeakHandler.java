/*
 * A Handler bound to the main looper, so posted work runs on the UI thread.
 */
package com.velriro.lxq.manager.cash.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler extends Handler {
    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
