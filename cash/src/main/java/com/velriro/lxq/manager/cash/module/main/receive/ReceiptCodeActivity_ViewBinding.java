/*
 * Wires ReceiptCodeActivity to its layout. The constructor looks up the title, amount, OK text, QR
 * image and exchange views inside the given root view, and the exchange row and the back button
 * both call onViewClicked through a debouncing listener. The OK text is bound as a field only,
 * with no click handler. unbind clears those fields and listeners and may run only once; a second
 * call throws IllegalStateException.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ReceiptCodeActivity_ViewBinding implements Unbinder {
    private ReceiptCodeActivity target;

    private View rlExchangeView;
    private View ivBackView;

    @UiThread
    public ReceiptCodeActivity_ViewBinding(final ReceiptCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
        target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_exchange, "field 'mRlExchange' and method 'onViewClicked'");
        target.mRlExchange = Utils.castView(view, R.id.rl_exchange, "field 'mRlExchange'", RelativeLayout.class);
        // Kept so unbind can detach this listener.
        rlExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The back button has no field on the activity; it is looked up only to attach the click
        // listener, and this reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes a repeated unbind fail at the check above.
        this.target = null;

        target.mTvTitle = null;
        target.mTvMoney = null;
        target.mTvOk = null;
        target.mIvQrCode = null;
        target.mRlExchange = null;

        // Both listeners are removed so the views no longer call back into the activity once
        // unbound.
        rlExchangeView.setOnClickListener(null);
        rlExchangeView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
