// Stand-in for HMS's HuaweiApiClient: it connects on a phone that has HMS (Huawei Mobile Services, package com.huawei.hwid).
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiClient {
    private final Context context;
    private boolean connected;

    public HuaweiApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void connect() {
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            connected = true;
        } catch (PackageManager.NameNotFoundException e) {
            connected = false;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public Context getContext() {
        return context;
    }
}
