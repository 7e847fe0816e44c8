/*
 * Connects SelfLiftActivity to its layout with ButterKnife. The title and switch fields are found
 * and cast, and debounced back-button clicks go to onViewClicked. unbind clears the fields and the
 * listener once and throws if called again.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.SwitchButton;

public class SelfLiftActivity_ViewBinding implements Unbinder {
    private SelfLiftActivity target;

    /**
     * Kept so unbind can remove the back button's click listener.
     */
    private View backView;

    @UiThread
    public SelfLiftActivity_ViewBinding(final SelfLiftActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mSbDelivery = Utils.findRequiredViewAsType(source, R.id.sb_delivery, "field 'mSbDelivery'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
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
        SelfLiftActivity target = this.target;
        // A null target means the bindings were already cleared by an earlier call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mSbDelivery = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
