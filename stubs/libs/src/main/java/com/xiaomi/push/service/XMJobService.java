// Stand-in for Xiaomi MiPush's XMJobService: a service the program keeps alive (no work of its own here).
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMJobService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
