// Stand-in for Xiaomi MiPush's MessageHandleService: a service the program keeps alive (no work of its own here).
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MessageHandleService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
