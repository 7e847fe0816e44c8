package com.velriro.lxq.manager.exteranal.push.bean;

import android.content.Context;
import android.content.Intent;

public class GeneralPushMessage extends PushMessage {

    @Override
    public void fillIntent(PushBeanResult result, Context context, Intent intent) {
        intent.setClassName(context, "com.velriro.lxq.manager.module.cashiermanage.CashierManageActivity");
    }
}
