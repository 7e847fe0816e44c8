/*
 * Connects ReceiptSuccessActivity's annotated fields to views in its layout and routes clicks on
 * OK, print, the cashier row and the back icon to onViewClicked. The constructor looks up each
 * view by id, stores it in the target, and for clickable views also keeps its own reference so the
 * listener can be removed. unbind reverses all of this exactly once.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ReceiptSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    private ReceiptSuccessActivity target;

    /**
     * Held separately from the target fields so that unbind can detach listeners after the
     * target's fields are nulled.
     */
    private android.view.View viewTvOk;
    private android.view.View viewTvPrint;
    private android.view.View viewLlCashier;
    private android.view.View viewIvBack;

    @UiThread
    public ReceiptSuccessActivity_ViewBinding(ReceiptSuccessActivity target,
                                              View source) {
        this.target = target;


        // A required lookup fails with an exception naming the field when the id is missing or has
        // the wrong type, instead of leaving the field null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMoney = Utils
                .findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvMessage = Utils
                .findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvType = Utils
                .findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.llPerson = Utils
                .findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
        // One lookup serves both the field and the click listener, and the description names both
        // for the error message.
        View view = Utils
                .findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        this.viewTvOk = view;
        // The debouncing listener drops a repeated tap that arrives before the previous click has
        // been handled, so one tap cannot trigger onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_print, "field 'tvPrint' and method 'onViewClicked'");
        target.tvPrint = Utils.castView(view, R.id.tv_print, "field 'tvPrint'", TextView.class);
        this.viewTvPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cashier, "field 'llCashier' and method 'onViewClicked'");
        target.llCashier = Utils.castView(view, R.id.ll_cashier, "field 'llCashier'", LinearLayout.class);
        this.viewLlCashier = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'tvCashier'", TextView.class);
        // The back icon has no field in the activity; only its listener is wired, and the view is
        // kept so that the listener can be cleared.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptSuccessActivity target = this.target;
        // Calling unbind a second time throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvTitle = null;
        target.tvMoney = null;
        target.tvMessage = null;
        target.tvType = null;
        target.llPerson = null;
        target.tvOk = null;
        target.tvPrint = null;
        target.llCashier = null;
        target.tvCashier = null;

        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewTvPrint.setOnClickListener(null);
        viewTvPrint = null;
        viewLlCashier.setOnClickListener(null);
        viewLlCashier = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
