// Stand-in for HMS push's HuaweiPush.HuaweiPushApi: a token request on a connected client is answered as HMS answers
// it, by broadcasting the device's token to the program's PushReceiver.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;

import java.util.UUID;

public final class HuaweiPush {
    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi();

    public static final class HuaweiPushApi {
        private String token;

        public boolean getToken(HuaweiApiClient client) {
            if (!client.isConnected()) {
                return false;
            }
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
            }
            Context context = client.getContext();
            context.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).setPackage(context.getPackageName())
                    .putExtra(PushReceiver.EXTRA_TOKEN, token));
            return true;
        }
    }
}
