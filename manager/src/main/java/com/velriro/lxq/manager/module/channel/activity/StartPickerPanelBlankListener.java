/*
 * Does nothing on click. Registered on the start picker's bottom layout, it makes that area
 * clickable, so taps there are consumed.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class StartPickerPanelBlankListener implements View.OnClickListener {
    final StartPickerLayoutListener layoutListener;

    StartPickerPanelBlankListener(StartPickerLayoutListener startPickerLayoutListener) {
        layoutListener = startPickerLayoutListener;
    }

    @Override
    public void onClick(View v) {
    }
}
