/*
 * Does nothing on click. Registered on the end picker's top layout, it makes that area clickable,
 * so taps there are consumed.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class EndPickerTopBlankListener implements View.OnClickListener {
    final EndPickerLayoutListener layoutListener;

    EndPickerTopBlankListener(EndPickerLayoutListener endPickerLayoutListener) {
        layoutListener = endPickerLayoutListener;
    }

    @Override
    public void onClick(View v) {
    }
}
