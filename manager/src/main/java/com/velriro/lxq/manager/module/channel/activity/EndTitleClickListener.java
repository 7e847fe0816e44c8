/*
 * Click handler that EndTimeLayoutBinder sets on the end picker's top area; a tap there is handled
 * and does nothing.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class EndTitleClickListener implements View.OnClickListener {
    final EndTimeLayoutBinder binder;

    EndTitleClickListener(EndTimeLayoutBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {

    }
}
