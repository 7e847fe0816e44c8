/*
 * Handles push types 25 and 26. It plays no custom sound and leaves the Intent untouched,
 * returning false. When voice broadcast is enabled, it starts TtsIntentService to speak the text
 * instead.
 */
package com.velriro.lxq.manager.cash.util.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.util.MobileInfoUtils;
import com.velriro.lxq.manager.cash.util.push.bean.PushBeanResult;

public class PushDataCancelPay extends PushDataImpl {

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
        //交易取消的语音
        if (ShopManager.getInstance().isVoiceBroadcastOn()) {
            // The spoken text comes from getContentText, so it gets the same null-to-empty
            // handling and Meizu trimming as the displayed text.
            String pushText = this.getContentText(pushBeanResult);
            Intent ttsIntent = new Intent(context, TtsIntentService.class);
            ttsIntent.putExtra("ttstxt", pushText);
            context.startService(ttsIntent);
        }

        // Every call returns false, including when speech was started, and no activity class is
        // set on the Intent.
        return false;
    }
}
