/*
 * Connects ReceiptFailActivity to its layout. The constructor looks up each required view by id,
 * assigns the activity's TextView fields and attaches debounced click listeners that all forward
 * to onViewClicked. References to the three clickable views are kept so that unbind can detach
 * their listeners. unbind clears every field and may run only once.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ReceiptFailActivity_ViewBinding implements Unbinder {
    private ReceiptFailActivity target;

    /**
     * Kept only so unbind can remove the listeners. iv_back has no field in the activity, so
     * backView is its only reference.
     */
    private View okView;
    private View printView;
    private View backView;


    @UiThread
    public ReceiptFailActivity_ViewBinding(ReceiptFailActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'mTvExtra'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        // The same view instance is both cast into mTvToOrder and given the listener, so the field
        // and the clickable view are one object. A missing id or a wrong type fails here, reported
        // with the quoted description.
        View view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvToOrder' and method 'onViewClicked'");
        target.mTvToOrder = Utils.castView(view, R.id.tv_ok, "field 'mTvToOrder'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.tv_print, "field 'mTvPrint' and method 'onViewClicked'");
        target.mTvPrint = Utils.castView(view2, R.id.tv_print, "field 'mTvPrint'", TextView.class);
        printView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // iv_back is looked up only for its click, and no activity field is assigned.
        View backViewTemp = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = backViewTemp;
        backViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptFailActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mTvType = null;
        target.mTvExtra = null;
        target.mTvMoney = null;
        target.mTvToOrder = null;
        target.mTvPrint = null;

        // Listeners are removed before the references are dropped, so no later click can reach the
        // detached activity.
        okView.setOnClickListener(null);
        okView = null;
        printView.setOnClickListener(null);
        printView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
