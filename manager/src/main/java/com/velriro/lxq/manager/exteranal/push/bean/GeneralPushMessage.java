/*
 * Sends the push intent to CashierManageActivity with no extras and no speech, in place of the
 * base MainActivity target.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

import android.content.Context;
import android.content.Intent;

import com.velriro.lxq.manager.module.cashiermanage.CashierManageActivity;

public class GeneralPushMessage extends PushMessage {

    @Override
    public void fillIntent(PushBeanResult result, Context context, Intent intent) {
        intent.setClass(context, CashierManageActivity.class);
    }
}
