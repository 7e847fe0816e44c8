/*
 * Handles Xiaomi push callbacks. A successful register result saves the regId in ShopManager and
 * binds it through MyPushManager. Pass-through messages go to GetuiPushIntentService.showPush, so
 * they become notifications the same way as Getui messages.
 */
package com.velriro.lxq.manager.cash.util.push.xiaomi;

import android.content.Context;

import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.util.push.MyPushManager;
import com.velriro.lxq.manager.cash.util.push.getui.GetuiPushIntentService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 小米推送接收器：保存并绑定 regId；透传消息与个推消息同样处理
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Acts only on a register command with result code 0 and at least one argument; other
        // results are ignored.
        if (MiPushClient.COMMAND_REGISTER.equals(message.command) && message.resultCode == 0
                && message.commandArguments != null && !message.commandArguments.isEmpty()) {
            // The first command argument is saved as the regId before bingClientId is called.
            ShopManager.getInstance().setXiaomiRegId(message.commandArguments.get(0));
            MyPushManager.getInstance().bingClientId();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The message content must be the same JSON format that showPush parses.
        GetuiPushIntentService.showPush(context, message.content);
    }
}
