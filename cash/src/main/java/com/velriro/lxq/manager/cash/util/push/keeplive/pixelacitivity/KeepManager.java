/*
 * Keeps a single screen receiver and a weak link to the current KeepActivity. When the screen goes
 * off the receiver starts KeepActivity; when it comes on it finishes the activity set through
 * setKeep. registerKeep must run once for this to work, and KeepActivity is expected to call
 * setKeep so it can be finished.
 */
package com.velriro.lxq.manager.cash.util.push.keeplive.pixelacitivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

/**
 * 持有当前的1像素Activity：息屏时启动它，亮屏时关闭它
 */
public class KeepManager {
    /**
     * Created eagerly, so every caller shares one receiver and one activity reference.
     */
    private static final KeepManager instance = new KeepManager();
    /**
     * Weak, so a finished activity can still be collected.
     */
    private WeakReference<KeepActivity> mKeepActivity;
    private BroadcastReceiver mScreenReceiver;

    public static KeepManager getInstance() {
        return instance;
    }

    public void setKeep(KeepActivity keep) {
        mKeepActivity = new WeakReference<>(keep);
    }

    /**
     * 注册息屏、亮屏广播，只注册一次
     */
    public void registerKeep(Context context) {
        // A second call returns early, so the receiver is never registered twice.
        if (mScreenReceiver != null) {
            return;
        }
        mScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // NEW_TASK is required because the receiver's context is not an activity.
                    context.startActivity(new Intent(context, KeepActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (mKeepActivity != null && mKeepActivity.get() != null) {
                    mKeepActivity.get().finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen on and off broadcasts are only delivered to receivers registered at runtime,
        // which is why this is not declared in the manifest.
        context.registerReceiver(mScreenReceiver, filter);
    }
}
