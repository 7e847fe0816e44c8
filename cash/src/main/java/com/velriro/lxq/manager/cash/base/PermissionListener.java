/*
 * Permission callback: grants must be handled, while denials default to doing nothing.
 */
package com.velriro.lxq.manager.cash.base;

import java.util.List;

public interface PermissionListener {
    void onGranted(List<String> grantedPermission, boolean all);

    default void onDenied(List<String> deniedPermission, boolean notAskAgain) {
    }
}
