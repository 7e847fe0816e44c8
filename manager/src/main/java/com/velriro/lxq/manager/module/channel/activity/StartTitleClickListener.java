/*
 * Click handler that StartTimeLayoutBinder sets on the start picker's top area; a tap there is
 * handled and does nothing.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class StartTitleClickListener implements View.OnClickListener {
    final StartTimeLayoutBinder binder;

    StartTitleClickListener(StartTimeLayoutBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {

    }
}
