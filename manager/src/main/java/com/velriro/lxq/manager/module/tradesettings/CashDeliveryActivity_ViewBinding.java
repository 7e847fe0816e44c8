/*
 * Connects CashDeliveryActivity's annotated fields and its back-button handler to views in the
 * inflated layout, and undoes that on unbind. The constructor looks up each id in source and casts
 * it to the declared type. It then routes tv_left clicks through a debouncing listener to
 * onViewClicked. unbind clears the same fields and detaches that listener.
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

public class CashDeliveryActivity_ViewBinding implements Unbinder {
  private CashDeliveryActivity target;

  private View viewTvLeft;

  @UiThread
  public CashDeliveryActivity_ViewBinding(final CashDeliveryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mSbDelivery = Utils.findRequiredViewAsType(source, R.id.sb_delivery, "field 'mSbDelivery'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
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
    CashDeliveryActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.mSbDelivery = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
