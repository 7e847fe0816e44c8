/*
 * Connects AccountRecordDetailActivity to its layout. The constructor looks up each required view
 * under the given root view, assigns it to the matching activity field, and attaches debounced
 * click listeners to the back and explain views that forward to onViewClicked. unbind reverses
 * this: it clears the fields, detaches the listeners and drops the target, so calling it a second
 * time throws IllegalStateException.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class AccountRecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its being null is how a repeated unbind is detected.
     */
    private AccountRecordDetailActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View viewBack;
    private View viewExplain;

    @UiThread
    public AccountRecordDetailActivity_ViewBinding(final AccountRecordDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing or the view has the wrong type, and the quoted
        // name identifies the member in that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mSwipeRefreshlay = Utils.findRequiredViewAsType(source, R.id.swipe_refreshlay, "field 'mSwipeRefreshlay'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mIvExlpain = Utils.findRequiredViewAsType(source, R.id.iv_exlpain, "field 'mIvExlpain'", ImageView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvChunnel = Utils.findRequiredViewAsType(source, R.id.tv_chunnel, "field 'mTvChunnel'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvTradeMoney = Utils.findRequiredViewAsType(source, R.id.tv_trade_money, "field 'mTvTradeMoney'", TextView.class);
        target.mTvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'mTvAccountType'", TextView.class);
        target.mTvTradeFee = Utils.findRequiredViewAsType(source, R.id.tv_trade_fee, "field 'mTvTradeFee'", TextView.class);
        target.mTvCashFee = Utils.findRequiredViewAsType(source, R.id.tv_cash_fee, "field 'mTvCashFee'", TextView.class);
        target.mTvTradeNumber = Utils.findRequiredViewAsType(source, R.id.tv_trade_number, "field 'mTvTradeNumber'", TextView.class);
        // The divider is only shown or hidden, so it is bound as a plain View without a type cast.
        target.mVWebLine = Utils.findRequiredView(source, R.id.v_web_line, "field 'mVWebLine'");
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        // The debouncing listener drops taps that come too soon after the previous one, so a
        // double tap on back runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_explain, "method 'onViewClicked'");
        viewExplain = view;
        // Both listeners call the same onViewClicked, which tells the views apart by id.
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
        AccountRecordDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so this binding no longer holds on
        // to the activity.
        this.target = null;

        target.mTvTitle = null;
        target.mSwipeRefreshlay = null;
        target.mRecyclerView = null;
        target.mWebView = null;
        target.mIvExlpain = null;
        target.mTvTime = null;
        target.mTvChunnel = null;
        target.mTvMoney = null;
        target.mTvTradeMoney = null;
        target.mTvAccountType = null;
        target.mTvTradeFee = null;
        target.mTvCashFee = null;
        target.mTvTradeNumber = null;
        target.mVWebLine = null;

        // The listeners are removed so the views stop calling into the activity once it is
        // unbound.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewExplain.setOnClickListener(null);
        viewExplain = null;
    }
}
