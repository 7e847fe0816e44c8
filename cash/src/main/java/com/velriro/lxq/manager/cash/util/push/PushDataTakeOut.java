/*
 * Handles push type 15. It plays no custom sound, shows the title trimmed on Meizu devices, and
 * opens GoodOrderActivity carrying the shop's auto-receive setting. When voice broadcast is on, it
 * speaks the text through TtsIntentService.
 */
package com.velriro.lxq.manager.cash.util.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.goodorder.GoodOrderActivity;
import com.velriro.lxq.manager.cash.util.MobileInfoUtils;
import com.velriro.lxq.manager.cash.util.push.bean.PushBeanResult;

public class PushDataTakeOut extends PushDataImpl {

    @Override
    public Uri getgetSound(Context context) {
        return null;
    }

    @Override
    public String getContentText(PushBeanResult pushBeanResult) {
        String content = TextUtils.isEmpty(pushBeanResult.getTitle()) ? "" : pushBeanResult.getTitle();
        String brand = MobileInfoUtils.getManufacturer();
        // 仅魅族去掉结尾的中文感叹号！
        if (brand.equals("meizu")) {
            if (!TextUtils.isEmpty(content) && content.endsWith("！")) {
                return content.split("！")[0];
            }
        }
        return content;
    }

    @Override
    public boolean toIntentParams(PushBeanResult pushBeanResult, Context context, Intent intent) {
        intent.setClass(context, GoodOrderActivity.class);
        // The auto-receive flag is read from ShopManager each time the Intent is filled, so a
        // later change to the setting reaches the next Intent.
        boolean autoReceive = ShopManager.getInstance().isAutoReceive();
        intent.putExtra("autoReceive", autoReceive);
        // Speech is started on every call while broadcast is on, so filling the Intent twice for
        // one push speaks it twice.
        if (ShopManager.getInstance().isVoiceBroadcastOn()) {
            String pushText = this.getContentText(pushBeanResult);
            Intent ttsIntent = new Intent(context, TtsIntentService.class);
            ttsIntent.putExtra("ttstxt", pushText);
            context.startService(ttsIntent);
        }
        return true;
    }
}
