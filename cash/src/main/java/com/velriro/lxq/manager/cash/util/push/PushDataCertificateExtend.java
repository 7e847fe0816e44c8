/*
 * Handles push type 8. It plays no custom sound, shows the title trimmed on Meizu devices, and
 * chooses the target activity from the certificate status, passing the channel code along.
 */
package com.velriro.lxq.manager.cash.util.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelApplyFailActivity;
import com.velriro.lxq.manager.cash.util.MobileInfoUtils;
import com.velriro.lxq.manager.cash.util.push.bean.PushBeanResult;

public class PushDataCertificateExtend extends PushDataImpl {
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
        // Only a status of exactly 1 opens HomeActivity. Every other value, including 0 or an
        // unknown code, opens ChannelApplyFailActivity.
        if (pushBeanResult.getCertStatus() == 1) {
            intent.setClass(context, HomeActivity.class);
        } else {
            intent.setClass(context, ChannelApplyFailActivity.class);
        }
        // A null or empty code becomes "", so the receiver always gets a non-null channelCode
        // extra.
        String code = TextUtils.isEmpty(pushBeanResult.getChunnelCode()) ? "" : pushBeanResult.getChunnelCode();
        intent.putExtra("channelCode", code);
        return true;
    }
}
