/*
 * Click handler that EndTimeLayoutBinder sets on the end picker's bottom area; a tap there is
 * handled and does nothing.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;

final class EndBlankClickListener implements View.OnClickListener {
    final EndTimeLayoutBinder binder;

    EndBlankClickListener(EndTimeLayoutBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {

    }
}
