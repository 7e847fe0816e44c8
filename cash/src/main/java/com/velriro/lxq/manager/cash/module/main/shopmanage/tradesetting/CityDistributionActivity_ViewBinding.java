/*
 * Connects CityDistributionActivity to its layout with ButterKnife. The constructor finds each
 * required view, casts it into the activity's fields, and routes clicks on the back button and the
 * settings row to onViewClicked. unbind undoes this once and refuses a second call.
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

public class CityDistributionActivity_ViewBinding implements Unbinder {
    private CityDistributionActivity target;

    /**
     * These click targets are kept only so unbind can remove their listeners.
     */
    private View backView;
    private View setDistributionView;

    @UiThread
    public CityDistributionActivity_ViewBinding(final CityDistributionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing from source or the view has another
        // type; the quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mSbDistribution = Utils.findRequiredViewAsType(source, R.id.sb_distribution, "field 'mSbDistribution'", SwitchButton.class);
        target.mTvSendFee = Utils.findRequiredViewAsType(source, R.id.tv_send_fee, "field 'mTvSendFee'", TextView.class);
        target.mTvBeginFee = Utils.findRequiredViewAsType(source, R.id.tv_begin_fee, "field 'mTvBeginFee'", TextView.class);
        target.mTvFreeFee = Utils.findRequiredViewAsType(source, R.id.tv_free_fee, "field 'mTvFreeFee'", TextView.class);
        target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mTvRange'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores a click that arrives while the previous one is still
        // pending, so a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_distribution, "method 'onViewClicked'");
        setDistributionView = view;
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
        CityDistributionActivity target = this.target;
        // A null target means unbind already ran, so the second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views go with the layout even if the activity object lives
        // on.
        target.tvTitle = null;
        target.mSbDistribution = null;
        target.mTvSendFee = null;
        target.mTvBeginFee = null;
        target.mTvFreeFee = null;
        target.mTvRange = null;

        backView.setOnClickListener(null);
        backView = null;
        setDistributionView.setOnClickListener(null);
        setDistributionView = null;
    }
}
