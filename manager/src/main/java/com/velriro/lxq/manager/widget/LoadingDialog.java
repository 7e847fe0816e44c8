/*
 * An untitled loading dialog whose three setters all change the same hint text.
 */
package com.velriro.lxq.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

public class LoadingDialog extends Dialog {

    private final TextView hintView;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_NoTitle);
        setContentView(R.layout.dialog_loading);
        // Taps outside the dialog leave it open.
        setCanceledOnTouchOutside(false);
        // This lookup has to follow setContentView, because the view does not exist before that.
        hintView = findViewById(R.id.tv_loading);
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    public void setMessage(String message) {
        setHint(message);
    }

    public void setLoadingText(String text) {
        setHint(text);
    }
}
