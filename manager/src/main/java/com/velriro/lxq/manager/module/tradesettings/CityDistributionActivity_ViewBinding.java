/*
 * Links CityDistributionActivity's five annotated view fields and its settings-row click handler
 * to the inflated layout, and detaches them on unbind. The constructor finds each id in source
 * with a type check. It then wraps onViewClicked in a debouncing listener on ll_set_distribution
 * and keeps that view. unbind nulls the fields, clears the listener and refuses a second call.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.SwitchButton;

public class CityDistributionActivity_ViewBinding implements Unbinder {
  private CityDistributionActivity target;

  private View viewSetDistribution;

  @UiThread
  public CityDistributionActivity_ViewBinding(final CityDistributionActivity target, View source) {
    this.target = target;

    View view;
    target.mSbDistribution = Utils.findRequiredViewAsType(source, R.id.sb_distribution, "field 'mSbDistribution'", SwitchButton.class);
    target.mTvSendFee = Utils.findRequiredViewAsType(source, R.id.tv_send_fee, "field 'mTvSendFee'", TextView.class);
    target.mTvBeginFee = Utils.findRequiredViewAsType(source, R.id.tv_begin_fee, "field 'mTvBeginFee'", TextView.class);
    target.mTvFreeFee = Utils.findRequiredViewAsType(source, R.id.tv_free_fee, "field 'mTvFreeFee'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mTvRange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_distribution, "method 'onViewClicked'");
    viewSetDistribution = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbDistribution = null;
    target.mTvSendFee = null;
    target.mTvBeginFee = null;
    target.mTvFreeFee = null;
    target.mTvRange = null;

    // The stored view is the only handle left for removing the click listener, because the
    // target's fields have already been cleared.
    viewSetDistribution.setOnClickListener(null);
    viewSetDistribution = null;
  }
}
