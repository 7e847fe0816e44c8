/*
 * Cancel handler for the start-date picker: it closes the activity's startTimePicker without
 * returning the selected date.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class StartCancelClickListener implements View.OnClickListener {
    final StartTimeLayoutBinder binder;

    StartCancelClickListener(StartTimeLayoutBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.activity.startTimePicker.dismiss();
    }
}
