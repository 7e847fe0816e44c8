/*
 * Does nothing on click. Registered on the start picker's top layout, it makes that area
 * clickable, so taps there are consumed.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class StartPickerTopBlankListener implements View.OnClickListener {
    final StartPickerLayoutListener layoutListener;

    StartPickerTopBlankListener(StartPickerLayoutListener startPickerLayoutListener) {
        layoutListener = startPickerLayoutListener;
    }

    @Override
    public void onClick(View v) {
    }
}
