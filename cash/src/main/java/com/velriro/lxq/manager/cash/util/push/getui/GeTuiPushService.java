/*
 * Restarts push through MyPushManager.initPushService each time the service is started, for
 * example by MyJobService.
 */
package com.velriro.lxq.manager.cash.util.push.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velriro.lxq.manager.cash.util.push.MyPushManager;

/**
 * 个推核心服务：每次被拉起（保活、同步、定时任务）都重新启动推送
 */
public class GeTuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        MyPushManager.getInstance().initPushService();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }
}
