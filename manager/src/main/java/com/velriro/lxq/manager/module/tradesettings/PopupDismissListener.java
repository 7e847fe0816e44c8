/*
 * Sets the activity window back to full opacity when the channel popup closes, undoing the 0.3
 * dimming applied when it opened.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final TradeSettingsActivity activity;

    PopupDismissListener(TradeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.setWindowAlpha(1f);
    }
}
