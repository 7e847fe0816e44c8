/*
 * Receives confirm clicks: the dialog fragment, the tapped button and the selected bean, possibly
 * null.
 */
package com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog;

import android.support.v4.app.Fragment;
import android.view.View;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public interface onDialogClickListener {
    void onDialogClickListener(Fragment fragment, View v, SerializableBean data);
}
