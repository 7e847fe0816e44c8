/*
 * Click handler for the end-date picker's cancel button: it closes the activity's endTimePicker
 * without calling returnData, so no date is delivered.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class EndPickerCancelListener implements View.OnClickListener {
    final EndPickerLayoutListener layoutListener;

    EndPickerCancelListener(EndPickerLayoutListener endPickerLayoutListener) {
        layoutListener = endPickerLayoutListener;
    }

    @Override
    public void onClick(View v) {
        layoutListener.activity.endTimePicker.dismiss();
    }
}
