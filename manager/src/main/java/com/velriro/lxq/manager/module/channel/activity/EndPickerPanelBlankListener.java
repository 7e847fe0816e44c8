/*
 * Does nothing on click. Registered on the end picker's bottom layout, it makes that area
 * clickable, so taps there are consumed.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class EndPickerPanelBlankListener implements View.OnClickListener {
    final EndPickerLayoutListener layoutListener;

    EndPickerPanelBlankListener(EndPickerLayoutListener endPickerLayoutListener) {
        layoutListener = endPickerLayoutListener;
    }

    @Override
    public void onClick(View v) {
    }
}
