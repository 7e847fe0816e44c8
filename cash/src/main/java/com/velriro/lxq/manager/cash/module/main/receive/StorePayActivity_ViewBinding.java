/*
 * Binds StorePayActivity's title, amount, balance and confirm views from the layout, and forwards
 * debounced clicks on confirm and back to onViewClicked. unbind reverses this once: it nulls the
 * four fields, removes both listeners and drops the activity reference. A second call throws
 * IllegalStateException.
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

public class StorePayActivity_ViewBinding implements Unbinder {
    private StorePayActivity target;

    /**
     * The back button has no field on the activity, so its view is held here so unbind can remove
     * its listener.
     */
    private View viewTvOk;
    private View viewIvBack;

    @UiThread
    public StorePayActivity_ViewBinding(final StorePayActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // tv_ok is looked up once and used for both the typed field and the listener; castView
        // checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        StorePayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else is released, so a repeated call fails at the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvMoney = null;
        target.tvBalance = null;
        target.tvOk = null;

        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
