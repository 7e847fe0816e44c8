/*
 * Connects FilterActivity's view fields and its click handler to the inflated layout. The
 * constructor looks up each view by id and stores it in the activity's field, failing if a
 * required view is missing or has the wrong type. It also attaches debouncing listeners that
 * forward taps on the date row, OK and reset to onViewClicked. unbind reverses this once: it
 * clears the fields and listeners and rejects a second call.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.ClearEditText;

public class FilterActivity_ViewBinding implements Unbinder {
    private FilterActivity target;
    /**
     * The three clickable views are kept so that unbind can remove the listeners from the same
     * instances it wired.
     */
    private View viewSelectTime;
    private View viewOk;
    private View viewReset;

    @UiThread
    public FilterActivity_ViewBinding(final FilterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found or the view is not of the given
        // class; the description string names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSearchGo = Utils.findRequiredViewAsType(source, R.id.tv_search_go, "field 'mTvSearchGo'", TextView.class);
        target.mGridViewPay = Utils.findRequiredViewAsType(source, R.id.grid_view_pay, "field 'mGridViewPay'", RecyclerView.class);
        target.mGridViewTrade = Utils.findRequiredViewAsType(source, R.id.grid_view_trade, "field 'mGridViewTrade'", RecyclerView.class);
        target.mGridViewTradeState = Utils.findRequiredViewAsType(source, R.id.grid_view_trade_state, "field 'mGridViewTradeState'", RecyclerView.class);
        target.mGridViewcashier = Utils.findRequiredViewAsType(source, R.id.grid_view_cashier, "field 'mGridViewcashier'", RecyclerView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
        target.mLlCashier = Utils.findRequiredViewAsType(source, R.id.ll_cashier, "field 'mLlCashier'", LinearLayout.class);
        target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
        target.mLlTrade = Utils.findRequiredViewAsType(source, R.id.ll_trade, "field 'mLlTrade'", LinearLayout.class);
        target.mLlTradeState = Utils.findRequiredViewAsType(source, R.id.ll_trade_state, "field 'mLlTradeState'", LinearLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_select_time, "method 'onViewClicked'");
        viewSelectTime = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap on OK does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        FilterActivity target = this.target;
        // Because target is cleared first, a second call fails immediately instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvSearchGo = null;
        target.mGridViewPay = null;
        target.mGridViewTrade = null;
        target.mGridViewTradeState = null;
        target.mGridViewcashier = null;
        target.mTvDate = null;
        target.mEtSearch = null;
        target.mLlCashier = null;
        target.mLlPay = null;
        target.mLlTrade = null;
        target.mLlTradeState = null;
        target.root = null;

        // Removing the listeners drops the references from these views back to the activity.
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
    }
}
