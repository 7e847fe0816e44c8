/*
 * Cancel handler for the end-date picker: it closes the activity's endTimePicker without returning
 * the selected date.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class EndCancelClickListener implements View.OnClickListener {
    final EndTimeLayoutBinder binder;

    EndCancelClickListener(EndTimeLayoutBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.activity.endTimePicker.dismiss();
    }
}
