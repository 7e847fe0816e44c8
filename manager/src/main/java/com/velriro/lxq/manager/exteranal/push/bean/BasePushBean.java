package com.velriro.lxq.manager.exteranal.push.bean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BasePushBean {

    private final PushMessage message;

    public BasePushBean(PushMessage message) {
        this.message = message;
    }

    public String getContentText(PushBeanResult result) {
        return message.getContent(result);
    }

    public Uri getSound(Context context) {
        return message.getSound(context);
    }

    public void setupIntent(PushBeanResult result, Context context, Intent intent) {
        message.fillIntent(result, context, intent);
    }
}
