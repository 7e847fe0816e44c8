package com.velriro.lxq.manager.cash.util.push.keeplive.pixelacitivity;

import java.lang.ref.WeakReference;

/**
 * 持有当前的1像素Activity
 */
public class KeepManager {
    private static final KeepManager instance = new KeepManager();
    private WeakReference<KeepActivity> mKeepActivity;

    public static KeepManager getInstance() {
        return instance;
    }

    public void setKeep(KeepActivity keep) {
        mKeepActivity = new WeakReference<>(keep);
    }
}
