/*
 * Connects ReceiptScanActivity's title, amount and scanner fields to their views in the given
 * layout, and routes taps on the back icon and exchange row to its onViewClicked. The constructor
 * does all the lookups. unbind undoes them, clearing the fields and detaching both listeners.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velriro.lxq.manager.cash.R;

public class ReceiptScanActivity_ViewBinding implements Unbinder {
    private ReceiptScanActivity target;

    /**
     * These views are held only so unbind can remove their click listeners.
     */
    private View backView;
    private View exchangeView;

    @UiThread
    public ReceiptScanActivity_ViewBinding(final ReceiptScanActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong type makes the lookup throw, naming the field in the
        // message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxv_scan, "field 'mQRCodeView'", ZXingView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener suppresses rapid repeat taps before delegating.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_exchange, "method 'onViewClicked'");
        exchangeView = view;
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
        ReceiptScanActivity target = this.target;
        // A second unbind call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvMoney = null;
        target.mQRCodeView = null;

        backView.setOnClickListener(null);
        backView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
    }
}
