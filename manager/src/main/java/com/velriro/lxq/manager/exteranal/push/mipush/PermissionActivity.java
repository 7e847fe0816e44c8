/*
 * Opened by MiPushMessageReceiver with the permission names under "permissions". On API 23 and
 * above, if any of them is not yet granted, it requests the whole array. When the answer includes
 * at least one grant, it registers MiPush again, and it finishes after any result with request
 * code 1.
 */
package com.velriro.lxq.manager.exteranal.push.mipush;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.velriro.lxq.manager.base.AppContext;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            // The first ungranted permission triggers a request for the full array with code 1. If
            // every permission is already granted, no request is made.
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions,1);
                    return;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 1){
            // A single grant is enough: results {granted, denied} still lead to registerPush.
            boolean isPermissionOn = false;
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i]== PackageManager.PERMISSION_GRANTED){
                    isPermissionOn = true;
                }
            }
            if(isPermissionOn){
                //若所需权限被允许，则再初始化推送
                MiPushClient.registerPush(AppContext.getInstance(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }
            finish();
        }
    }
}
