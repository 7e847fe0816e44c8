/*
 * A PopupWindow tied to the anchor view given at construction; show drops it below that anchor.
 */
package com.velriro.lxq.manager.widget;

import android.view.View;
import android.widget.PopupWindow;

public class ActionMenu extends PopupWindow {
    private View anchor;

    public ActionMenu(View anchor) {
        super(anchor.getContext());
        this.anchor = anchor;
    }

    public void show() {
        showAsDropDown(anchor);
    }
}
