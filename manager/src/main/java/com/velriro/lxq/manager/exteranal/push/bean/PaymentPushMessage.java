/*
 * Sends the push intent to T1_PaymentRecordInfoActivity with the push's relationId as the id
 * extra. It speaks the content only when AccountHelper.isTtsOpen is true, which is a different
 * switch from the delivery-order one.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

import android.content.Context;
import android.content.Intent;

import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.T1_PaymentRecordInfoActivity;

public class PaymentPushMessage extends PushMessage {

    @Override
    public void fillIntent(PushBeanResult result, Context context, Intent intent) {
        intent.setClass(context, T1_PaymentRecordInfoActivity.class);
        intent.putExtra("id", result.getRelationId());
        if (AccountHelper.isTtsOpen(context)) {
            speak(context, getContent(result));
        }
    }
}
