/*
 * Confirm handler for the end-date picker: returnData passes the wheel selection to
 * EndTimeSelectListener before dismiss closes the picker.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class EndConfirmClickListener implements View.OnClickListener {
    final EndTimeLayoutBinder binder;

    EndConfirmClickListener(EndTimeLayoutBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.activity.endTimePicker.returnData();
        binder.activity.endTimePicker.dismiss();
    }
}
