/*
 * Click handler that dismisses the PopupWindow passed in at construction; dismissing lets any
 * OnDismissListener registered on that window run.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupCloseClickListener implements View.OnClickListener {
    final ChannelIDCardActivity activity;
    final PopupWindow window;

    PopupCloseClickListener(ChannelIDCardActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
