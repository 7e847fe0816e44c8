/*
 * Points the push intent at TakeOutOrderActivity and passes the account's auto-receive setting as
 * the autoReceive extra. It speaks the message content, which is the title or the fixed default
 * text, only when AccountHelper.isOrderTtsOpen is true.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

import android.content.Context;
import android.content.Intent;

import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.module.takeoutsettings.TakeOutOrderActivity;

public class DeliveryOrderPushMessage extends PushMessage {

    @Override
    public void fillIntent(PushBeanResult result, Context context, Intent intent) {
        intent.setClass(context, TakeOutOrderActivity.class);
        intent.putExtra("autoReceive", AccountHelper.isAutoReceive(context));
        if (AccountHelper.isOrderTtsOpen(context)) {
            speak(context, getContent(result));
        }
    }
}
