/*
 * A dialog with a title, a message, a confirm button and an optional cancel button. The Builder's
 * public fields and setters hold the content, and create inflates the layout, fills it, wires the
 * buttons and shows the dialog at once.
 */
package com.velriro.lxq.manager.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

/**
 * 提示对话框：标题、内容、确定和取消按钮
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context, R.style.Dialog_NoTitle);
    }

    public static class Builder {
        public Context context;
        public CharSequence title;
        public CharSequence message;
        /**
         * Set to false to hide the message line entirely, even when message has text.
         */
        public boolean showMessage = true;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        /**
         * create also calls show, so the dialog returned is already on screen; show() below is the
         * same call.
         */
        public MessageDialog create() {
            final MessageDialog dialog = new MessageDialog(context);
            dialog.setContentView(R.layout.dialog_message);
            TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
            titleView.setText(title);
            // An empty or null title removes the title line rather than leaving a blank gap.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            TextView messageView = (TextView) dialog.findViewById(R.id.tv_message);
            messageView.setText(message);
            messageView.setVisibility(showMessage ? View.VISIBLE : View.GONE);
            TextView okView = (TextView) dialog.findViewById(R.id.tv_ok);
            okView.setText(positiveText);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the dialog does not dismiss itself; the listener must
                    // call dismiss. With no listener, the confirm button simply closes the dialog.
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            View cancelView = dialog.findViewById(R.id.tv_cancel);
            // The cancel button appears only when a negative listener exists, so its click handler
            // runs only with a non-null listener.
            cancelView.setVisibility(negativeListener == null ? View.GONE : View.VISIBLE);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.show();
            return dialog;
        }

        public MessageDialog show() {
            return create();
        }
    }
}
