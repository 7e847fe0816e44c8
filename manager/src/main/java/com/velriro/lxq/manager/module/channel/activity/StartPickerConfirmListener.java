/*
 * Confirms the start-date picker by reporting the selected date and then closing the picker.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class StartPickerConfirmListener implements View.OnClickListener {
    final StartPickerLayoutListener layoutListener;

    StartPickerConfirmListener(StartPickerLayoutListener startPickerLayoutListener) {
        layoutListener = startPickerLayoutListener;
    }

    @Override
    public void onClick(View v) {
        // returnData hands the current wheel date to the picker's time-select callback before
        // dismiss closes it.
        layoutListener.activity.startTimePicker.returnData();
        layoutListener.activity.startTimePicker.dismiss();
    }
}
