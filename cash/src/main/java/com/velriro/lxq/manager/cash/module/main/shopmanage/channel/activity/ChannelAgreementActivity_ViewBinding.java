/*
 * Connects ChannelAgreementActivity's annotated fields to views in its layout and clears them
 * again. The constructor looks up each required view in source, checks its type and stores it in
 * the target. The OK and back buttons each get a debounced listener that calls onViewClicked,
 * which tells them apart by id. unbind nulls the fields and detaches both listeners, and it may
 * run only once.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ChannelAgreementActivity_ViewBinding implements Unbinder {
    private ChannelAgreementActivity target;

    /**
     * These two references are held so that unbind can detach the two click listeners.
     */
    private View viewTvOk;
    private View viewIvBack;

    @UiThread
    public ChannelAgreementActivity_ViewBinding(final ChannelAgreementActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        // Drops a repeat click that arrives before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        // The back button has no field in the activity, so this reference is the only one kept for
        // it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelAgreementActivity target = this.target;
        // A second unbind fails here instead of detaching listeners from references that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.line = null;
        target.webView = null;
        target.tvOk = null;
        target.root = null;

        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
