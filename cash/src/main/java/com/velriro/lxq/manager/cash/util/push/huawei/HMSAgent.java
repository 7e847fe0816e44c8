package com.velriro.lxq.manager.cash.util.push.huawei;

import android.app.Application;
import android.content.pm.PackageManager;

import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.util.push.huawei.common.HMSAgentLog;
import com.velriro.lxq.manager.cash.util.push.huawei.common.handler.ICallbackCode;
import com.velriro.lxq.manager.cash.util.push.huawei.push.handler.EnableReceiveNormalMsgHandler;
import com.velriro.lxq.manager.cash.util.push.huawei.push.handler.EnableReceiveNotifyMsgHandler;
import com.velriro.lxq.manager.cash.util.push.huawei.push.handler.GetTokenHandler;

/**
 * 华为推送代理。本程序不带 HMS 推送 SDK，各请求都以 NO_HMS 回调
 */
public final class HMSAgent {
    public static final int NO_HMS = -1005;

    public static boolean init(Application app) {
        return Push.isSupportHuaweiPush();
    }

    public static final class Push {

        /**
         * 手机装有 HMS 服务（com.huawei.hwid）
         */
        public static boolean isSupportHuaweiPush() {
            try {
                App.getInstance().getPackageManager().getPackageInfo("com.huawei.hwid", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        public static void getToken(GetTokenHandler handler) {
            result(handler);
        }

        public static void enableReceiveNormalMsg(boolean enable, EnableReceiveNormalMsgHandler handler) {
            result(handler);
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            result(handler);
        }

        private static void result(ICallbackCode handler) {
            HMSAgentLog.i("HMS push not available: " + NO_HMS);
            if (handler != null) {
                handler.onResult(NO_HMS);
            }
        }
    }
}
