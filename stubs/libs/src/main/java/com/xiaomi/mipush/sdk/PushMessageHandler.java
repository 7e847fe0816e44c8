// Stand-in for Xiaomi MiPush's PushMessageHandler: a service the program keeps alive (no work of its own here).
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushMessageHandler extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
