/*
 * Wraps Huawei push. init creates and connects a static HuaweiApiClient. getToken then asks HMS
 * for a token, which arrives through HuaweiPushReceiver rather than in the callback. The callback
 * gets 0 only when that request is accepted; otherwise, and for both enable calls, it gets NO_HMS.
 * init must run first, or getToken always reports NO_HMS.
 */
package com.velriro.lxq.manager.cash.util.push.huawei;

import android.app.Application;
import android.content.pm.PackageManager;

import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.util.push.huawei.common.HMSAgentLog;
import com.velriro.lxq.manager.cash.util.push.huawei.common.handler.ICallbackCode;
import com.velriro.lxq.manager.cash.util.push.huawei.push.handler.EnableReceiveNormalMsgHandler;
import com.velriro.lxq.manager.cash.util.push.huawei.push.handler.EnableReceiveNotifyMsgHandler;
import com.velriro.lxq.manager.cash.util.push.huawei.push.handler.GetTokenHandler;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

/**
 * 华为推送代理。init 连接 HMS；连上后 getToken 向 HMS 请求 token，token 由 HMS 广播给 HuaweiPushReceiver。
 * 其余请求都以 NO_HMS 回调
 */
public final class HMSAgent {
    /**
     * Result code passed to handlers whenever the request cannot be made.
     */
    public static final int NO_HMS = -1005;
    private static HuaweiApiClient client;

    public static boolean init(Application app) {
        client = new HuaweiApiClient(app);
        client.connect();
        // Returns the connection state right after connect is called.
        return client.isConnected();
    }

    public static final class Push {

        /**
         * 手机装有 HMS 服务（com.huawei.hwid）
         */
        public static boolean isSupportHuaweiPush() {
            try {
                // Installed means getPackageInfo finds the package; NameNotFoundException gives
                // false.
                App.getInstance().getPackageManager().getPackageInfo("com.huawei.hwid", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        public static void getToken(GetTokenHandler handler) {
            // Result 0 means only that the token request was accepted, not that a token has
            // arrived.
            if (client != null && HuaweiPush.HuaweiPushApi.getToken(client)) {
                handler.onResult(0);
            } else {
                result(handler);
            }
        }

        public static void enableReceiveNormalMsg(boolean enable, EnableReceiveNormalMsgHandler handler) {
            result(handler);
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            result(handler);
        }

        /**
         * Logs and reports NO_HMS; a null handler only gets the log line.
         */
        private static void result(ICallbackCode handler) {
            HMSAgentLog.i("HMS push not available: " + NO_HMS);
            if (handler != null) {
                handler.onResult(NO_HMS);
            }
        }
    }
}
