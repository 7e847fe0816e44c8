// Stand-in for Huawei HMS push's HmsMsgService: a service the program keeps alive (no work of its own here).
package com.huawei.hms.support.api.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMsgService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
