/*
 * Click handler for the start-date picker's cancel button: it closes the activity's
 * startTimePicker without calling returnData, so no date is delivered.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class StartPickerCancelListener implements View.OnClickListener {
    final StartPickerLayoutListener layoutListener;

    StartPickerCancelListener(StartPickerLayoutListener startPickerLayoutListener) {
        layoutListener = startPickerLayoutListener;
    }

    @Override
    public void onClick(View v) {
        layoutListener.activity.startTimePicker.dismiss();
    }
}
