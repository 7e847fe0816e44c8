/*
 * Click handler that StartTimeLayoutBinder sets on the start picker's bottom area; a tap there is
 * handled and does nothing.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class StartBlankClickListener implements View.OnClickListener {
    final StartTimeLayoutBinder binder;

    StartBlankClickListener(StartTimeLayoutBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {

    }
}
