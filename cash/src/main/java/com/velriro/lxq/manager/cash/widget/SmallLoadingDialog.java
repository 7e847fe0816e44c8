/*
 * Thin wrapper over one ProgressDialog that only turns off dismissal by touching outside;
 * cancelable keeps its default.
 */
package com.velriro.lxq.manager.cash.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class SmallLoadingDialog {
    private final ProgressDialog dialog;

    public SmallLoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setTxtMsg(String msg) {
        dialog.setMessage(msg);
    }

    /**
     * Exposes the underlying dialog for listeners or settings this wrapper lacks.
     */
    public Dialog getMyDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
