/*
 * Adds a loading dialog to JsonCallback. Each constructor builds the dialog for the given
 * activity, onStart shows it and onFinish dismisses it, so it stays up for the whole request.
 */
package com.velriro.lxq.manager.cash.base.callback;

import android.app.Activity;

import com.velriro.lxq.manager.cash.widget.SmallLoadingDialog;
import com.lzy.okgo.request.base.Request;

public abstract class DialogCallback<T> extends JsonCallback<T> {
    private SmallLoadingDialog dialog;
    private String message;

    public DialogCallback(Activity activity) {
        super();
        initDialog(activity);
    }

    public DialogCallback(Activity activity, boolean showErrorMessage) {
        super(showErrorMessage);
        initDialog(activity);
    }

    public DialogCallback(Activity activity, String message) {
        super();
        // message must be assigned before initDialog, because initDialog reads it. The other
        // constructors leave it null, so setTxtMsg is never called for them.
        this.message = message;
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
        dialog = new SmallLoadingDialog(activity);
        if (message != null) {
            dialog.setTxtMsg(message);
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The isShowing check keeps a second onStart from showing the same dialog twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
