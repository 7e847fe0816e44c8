/*
 * Binds SelectCashierActivity's views. The title and list fields are looked up as required views
 * of fixed types, and back-button clicks go to onViewClicked through a debouncing listener. unbind
 * may run only once: it nulls the fields, detaches the click listener, and throws
 * IllegalStateException if called again.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class SelectCashierActivity_ViewBinding implements Unbinder {
    private SelectCashierActivity target;

    /**
     * Kept so unbind can remove the listener installed on it.
     */
    private View backView;

    @UiThread
    public SelectCashierActivity_ViewBinding(final SelectCashierActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvCashier = Utils.findRequiredViewAsType(source, R.id.rv_cashier, "field 'mRvCashier'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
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
        SelectCashierActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvCashier = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
