/*
 * Receives an integer token state; HuaweiPushHelper passes -1 or 0.
 */
package com.velriro.lxq.manager.exteranal.push.huawei.token.callback;

public interface HuaweiTokenCallback {
    void onTokenState(int code);
}
