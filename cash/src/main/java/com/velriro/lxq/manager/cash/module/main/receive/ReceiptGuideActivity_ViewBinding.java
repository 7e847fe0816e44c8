/*
 * Connects ReceiptGuideActivity to its layout. The constructor finds the title and the pay-type
 * image as required views and gives the back icon and the exchange row debounced listeners that
 * call onViewClicked. The two clickable views are held so that unbind can detach their listeners
 * after clearing the activity's fields.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ReceiptGuideActivity_ViewBinding implements Unbinder {

    private ReceiptGuideActivity target;

    /**
     * Neither clickable view has a field in the activity, so these are their only references for
     * unbind.
     */
    private View backView;
    private View exchangeView;


    @UiThread
    public ReceiptGuideActivity_ViewBinding(ReceiptGuideActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvPayType = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'mIvPayType'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.rl_exchange, "method 'onViewClicked'");
        exchangeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptGuideActivity target = this.target;
        // Unbinding twice throws, because the first call has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mIvPayType = null;

        backView.setOnClickListener(null);
        backView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;

    }
}
