package com.velriro.lxq.manager.exteranal.push.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velriro.lxq.manager.module.channel.activity.CertificateReviewResultActivity;
import com.velriro.lxq.manager.module.main.MainActivity;

public class CertPushMessage extends PushMessage {

    @Override
    public void fillIntent(PushBeanResult result, Context context, Intent intent) {
        if (result.getCertStatus() == 1) {
            intent.setClass(context, MainActivity.class);
        } else {
            intent.setClass(context, CertificateReviewResultActivity.class);
        }
        intent.putExtra("type", 3);
        intent.putExtra("channelCode", TextUtils.isEmpty(result.getChunnelCode()) ? "" : result.getChunnelCode());
    }
}
