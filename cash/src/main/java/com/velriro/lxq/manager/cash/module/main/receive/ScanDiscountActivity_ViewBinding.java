/*
 * Binds ScanDiscountActivity's title text and ZXingView scanner from the layout, and forwards
 * debounced clicks on the back button and the code-entry row to onViewClicked. unbind clears those
 * two fields and both listeners, and a second call throws.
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

public class ScanDiscountActivity_ViewBinding implements Unbinder {
    private ScanDiscountActivity target;

    /**
     * The two clickable views have no field on the activity, so they are kept here for unbind.
     */
    private View viewIvBack;
    private View viewLlCode;

    @UiThread
    public ScanDiscountActivity_ViewBinding(final ScanDiscountActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The lookup fails if the view under zxv_scan is not a ZXingView.
        target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxv_scan, "field 'mQRCodeView'", ZXingView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_code, "method 'onViewClicked'");
        viewLlCode = view;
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
        ScanDiscountActivity target = this.target;
        // Guards against a second unbind call; target is null once bindings are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mQRCodeView = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlCode.setOnClickListener(null);
        viewLlCode = null;
    }
}
