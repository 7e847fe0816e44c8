/*
 * Confirm handler for the start-date picker: returnData passes the wheel selection to
 * StartTimeSelectListener before dismiss closes the picker.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class StartConfirmClickListener implements View.OnClickListener {
    final StartTimeLayoutBinder binder;

    StartConfirmClickListener(StartTimeLayoutBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.activity.startTimePicker.returnData();
        binder.activity.startTimePicker.dismiss();
    }
}
