/*
 * Takes the token HMS delivers after HMSAgent.Push.getToken, saves it in ShopManager and then
 * binds it through MyPushManager.
 */
package com.velriro.lxq.manager.cash.util.push.huawei;

import android.content.Context;
import android.os.Bundle;

import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.util.push.MyPushManager;
import com.huawei.hms.support.api.push.PushReceiver;

/**
 * 华为推送接收器：保存并绑定 token
 */
public class HuaweiPushReceiver extends PushReceiver {
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        ShopManager.getInstance().setHuaweiToken(token);
        MyPushManager.getInstance().bingClientId();
    }
}
