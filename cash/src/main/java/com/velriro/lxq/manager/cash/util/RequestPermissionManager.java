/*
 * Requests runtime permissions through AndPermission and forwards the outcome to a
 * PermissionListener. One shared instance serves all callers, and each call starts a fresh request
 * with a rationale step. Granted permissions are reported together with true. Denied permissions
 * are reported with a flag saying whether any were permanently refused.
 */
package com.velriro.lxq.manager.cash.util;

import android.app.Activity;

import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.util.andpermission.RuntimeRationale;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class RequestPermissionManager {
    private static final RequestPermissionManager INSTANCE = new RequestPermissionManager();

    public static RequestPermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPermission(final Activity activity, final PermissionListener listener,
                                  final boolean hasForceDeclinedPermission, String... permissions) {
        // The callbacks capture the activity and listener until the request finishes.
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        // Granted results always carry true as the second argument.
                        listener.onGranted(granted, true);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> denied) {
                        // The flag is true only when the caller asked for the check and at least
                        // one denied permission was refused with no further prompt allowed; in
                        // every other case it is false.
                        listener.onDenied(denied, hasForceDeclinedPermission
                                && AndPermission.hasAlwaysDeniedPermission(activity, denied));
                    }
                })
                .start();
    }
}
