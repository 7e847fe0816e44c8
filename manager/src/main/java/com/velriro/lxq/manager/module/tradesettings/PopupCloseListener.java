/*
 * Closes the given popup window when its close view is tapped, which also triggers any dismiss
 * listener attached to that window.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.view.View;
import android.widget.PopupWindow;

final class PopupCloseListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    PopupCloseListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
    }
}
