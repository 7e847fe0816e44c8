/*
 * Wraps AlertDialog with a builder that changes one dialog instance directly as each setter runs,
 * rather than collecting settings. Only the message colour waits: show displays the dialog, then
 * finds the platform message TextView and tints it. create returns the same dialog without showing
 * it, so a colour set on the builder takes effect only through show.
 */
package com.velriro.lxq.manager.cash.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class SimpleAlertDialog extends AlertDialog {

    /**
     * Protected, so only the nested Builder or subclasses construct it.
     */
    protected SimpleAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final SimpleAlertDialog dialog;
        /**
         * A colour resource id; 0 means the default colour is kept.
         */
        private int msgColor;

        public Builder(Context context) {
            dialog = new SimpleAlertDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setTitle(int titleId) {
            dialog.setTitle(titleId);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(dialog.getContext().getString(messageId));
        }

        /**
         * Takes a colour resource id, resolved in show, not an ARGB value.
         */
        public Builder setMsgColor(int colorId) {
            msgColor = colorId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // Setting the same button again replaces its earlier text and listener.
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(dialog.getContext().getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(dialog.getContext().getString(textId), listener);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEUTRAL, dialog.getContext().getString(textId), listener);
            return this;
        }

        public SimpleAlertDialog create() {
            return dialog;
        }

        /**
         * Returns the same instance that create returns, now showing.
         */
        public SimpleAlertDialog show() {
            dialog.show();
            // The message view exists only after show has built the dialog's content, and the null
            // check covers a layout without it.
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            if (msgColor != 0 && message != null) {
                message.setTextColor(ContextCompat.getColor(dialog.getContext(), msgColor));
            }
            return dialog;
        }
    }
}
