/*
 * A clickable text span that forwards taps to the given OnClickListener and draws its text without
 * an underline.
 */
package com.velriro.lxq.manager.cash.module.my.login.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickListenerSpan extends ClickableSpan {
    private final View.OnClickListener listener;

    public ClickListenerSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so ClickableSpan's link colour is not applied
        // either; the text keeps the paint's existing colour.
        ds.setUnderlineText(false);
    }
}
