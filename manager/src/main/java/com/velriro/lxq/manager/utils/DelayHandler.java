/*
 * A Handler bound to the main looper, so messages and runnables sent through it run on the UI
 * thread whichever thread sends them. The final methods are alternate names over Handler's send,
 * post and remove calls.
 */
package com.velriro.lxq.manager.utils;

import android.os.Handler;
import android.os.Looper;

public class DelayHandler extends Handler {

    public DelayHandler() {
        super(Looper.getMainLooper());
    }

    public DelayHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public final void sendEmptyMsg(int what) {
        sendEmptyMessage(what);
    }

    /**
     * Overloads Handler.sendMessage(Message) with an int and sends an empty message carrying that
     * what code.
     */
    public final void sendMessage(int what) {
        sendEmptyMessage(what);
    }

    public final void removeMsg(int what) {
        removeMessages(what);
    }

    public final void postDelay(Runnable runnable, long delay) {
        postDelayed(runnable, delay);
    }

    public final void runDelayed(Runnable runnable, long delay) {
        postDelayed(runnable, delay);
    }

    public final void removeRunnable(Runnable runnable) {
        removeCallbacks(runnable);
    }
}
