/*
 * Binds AccountRecord2Activity's three annotated view fields and its back-button handler to views
 * found under a given root, and undoes that in unbind. The constructor fails if a required view is
 * missing or has the wrong type, and keeps the back view so unbind can detach its listener. unbind
 * may run once per binding; a second call throws because target was already cleared.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class AccountRecord2Activity_ViewBinding implements Unbinder {
    private AccountRecord2Activity target;

    private View viewBack;

    @UiThread
    public AccountRecord2Activity_ViewBinding(final AccountRecord2Activity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mSwipeRefreshlay = Utils.findRequiredViewAsType(source, R.id.swipe_refreshlay, "field 'mSwipeRefreshlay'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        // Debounced, so repeat taps on back arriving within the same frame reach onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AccountRecord2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so callbacks that still run, such as
        // onFinish in the activity, must null-check them.
        target.mTvTitle = null;
        target.mSwipeRefreshlay = null;
        target.mRecyclerView = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
