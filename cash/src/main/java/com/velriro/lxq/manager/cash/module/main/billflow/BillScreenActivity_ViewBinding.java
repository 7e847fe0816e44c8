/*
 * Finds the four required views of a BillScreenActivity in a source view and stores three of them
 * in the activity's fields. It routes clicks on the date, back, reset and ok views to the
 * activity's single onViewClicked method. The constructor does all the binding, on the UI thread.
 * unbind undoes it once: it nulls the activity's view fields and detaches every listener. A second
 * call to unbind throws.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

/**
 * Holds the bound activity and the clicked views, so unbind can undo exactly what the constructor
 * set up.
 */
public class BillScreenActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. Null means the bindings are already cleared.
     */
    private BillScreenActivity target;

    /**
     * These four references exist only so unbind can remove their listeners. viewBack has no
     * matching activity field.
     */
    private View viewBack;
    private View viewDate;
    private View viewReset;
    private View viewOk;

    @UiThread
    public BillScreenActivity_ViewBinding(final BillScreenActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type. The quoted description goes
        // into that exception's message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mGridViewPay = Utils.findRequiredViewAsType(source, R.id.grid_view_pay, "field 'mGridViewPay'", RecyclerView.class);
        target.mGridViewCashier = Utils.findRequiredViewAsType(source, R.id.grid_view_cashier, "field 'mGridViewCashier'", RecyclerView.class);
        // tv_date is both a field and a click source. It is looked up once untyped, then cast, and
        // the same view is kept in viewDate.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onViewClicked'");
        target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        viewDate = view;
        // All four listeners call the same onViewClicked, so the activity must tell the clicks
        // apart by view id. Debouncing drops a quick repeated tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back view is only a click source, so it is never cast or stored on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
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
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        viewOk = view;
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
        BillScreenActivity target = this.target;
        // Guards against a second unbind. The fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes any later call fail at the check above.
        this.target = null;

        target.mTvTitle = null;
        target.mTvDate = null;
        target.mGridViewPay = null;
        target.mGridViewCashier = null;

        // Removing each listener drops the anonymous listener, which captures target, from the
        // view.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDate.setOnClickListener(null);
        viewDate = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
