/*
 * Static hook taking a permission listener, denied permissions and a never-ask-again flag.
 */
package com.velriro.lxq.manager.cash.base;

import java.util.List;

public abstract class PermissionHelper {

    public static void dispatchPermissionResult(PermissionListener listener, List deniedList, boolean notAskAgain) {
    }

}
