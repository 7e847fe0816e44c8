/*
 * Confirms the end-date picker by reporting the selected date and then closing the picker.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class EndPickerConfirmListener implements View.OnClickListener {
    final EndPickerLayoutListener layoutListener;

    EndPickerConfirmListener(EndPickerLayoutListener endPickerLayoutListener) {
        layoutListener = endPickerLayoutListener;
    }

    @Override
    public void onClick(View v) {
        // returnData hands the current wheel date to the picker's time-select callback before
        // dismiss closes it.
        layoutListener.activity.endTimePicker.returnData();
        layoutListener.activity.endTimePicker.dismiss();
    }
}
