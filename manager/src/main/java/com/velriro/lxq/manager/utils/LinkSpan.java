/*
 * ClickableSpan that forwards clicks to an optional listener and draws without an underline.
 */
package com.velriro.lxq.manager.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    public LinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // No super call: ClickableSpan's default would also apply the link color and underline, so
        // here the text keeps its normal color and only the underline is turned off.
        ds.setUnderlineText(false);
    }
}
