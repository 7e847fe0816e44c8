/*
 * Sets the activity window's alpha back to full opacity, 1f, whenever the popup it is registered
 * on closes.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ChannelIDCardActivity activity;

    PopupDismissListener(ChannelIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1f);
    }
}
