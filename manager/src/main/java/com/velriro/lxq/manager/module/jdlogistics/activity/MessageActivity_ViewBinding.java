/*
 * Binds MessageActivity's two fields and routes clicks on tv_ok to onViewClicked; unbind clears
 * both fields and detaches that click listener, and it can run only once.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    /**
     * Kept so unbind can remove the click listener it installs.
     */
    private View okView;

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEtContent'", EditText.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);

        okView = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        // The debouncing listener ignores extra clicks until the main thread re-enables it, so a
        // fast double tap calls onViewClicked once.
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        MessageActivity _target = target;
        if (_target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        _target.mEtContent = null;
        _target.mTvNumber = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // view.
        okView.setOnClickListener(null);
        okView = null;
    }
}
