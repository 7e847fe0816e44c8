/*
 * Binds the offline trade-settings screen's views into TradeSettingOfflineActivity and later
 * releases them. The constructor looks up each view by id in the source view and writes the text
 * views and root into the activity's fields. It then sends clicks on back and the three payment
 * rows to the same target.onViewClicked, where the view's id tells them apart. unbind reverses
 * this once, clearing the activity's fields and the click listeners, and a second call is
 * rejected.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class TradeSettingOfflineActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
     */
    private TradeSettingOfflineActivity target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners; the activity
     * has no field for them.
     */
    private View viewIvBack;
    private View viewLlWechat;
    private View viewLlAlipay;
    private View viewLlUnionpay;

    /**
     * Must run on the UI thread. Each required lookup throws if the id is missing from source, so
     * a layout without any of these ids fails here.
     */
    @UiThread
    public TradeSettingOfflineActivity_ViewBinding(final TradeSettingOfflineActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
        target.tvUnionpay = Utils.findRequiredViewAsType(source, R.id.tv_unionpay, "field 'tvUnionpay'", TextView.class);
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        // The description string only feeds the error message when the view is missing. It names
        // the method because this view is bound for clicks, not to a field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // The debouncing listener drops a repeat click that arrives before it re-enables itself on
        // a later main-thread post, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
        viewLlWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onViewClicked'");
        viewLlAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_unionpay, "method 'onViewClicked'");
        viewLlUnionpay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses overriding this must call super, or the activity keeps its view references and
     * listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        TradeSettingOfflineActivity target = this.target;
        // A second unbind throws here instead of failing later on the already-nulled click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tvWechat = null;
        target.tvAlipay = null;
        target.tvUnionpay = null;
        target.root = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // view.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlWechat.setOnClickListener(null);
        viewLlWechat = null;
        viewLlAlipay.setOnClickListener(null);
        viewLlAlipay = null;
        viewLlUnionpay.setOnClickListener(null);
        viewLlUnionpay = null;
    }
}
