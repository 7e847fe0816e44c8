/*
 * Connects CashDeliveryActivity's views and back click to a view tree. The constructor looks up
 * each view by id and fails when a required view is absent. Back clicks go through a listener that
 * ignores rapid repeat taps. unbind clears the same fields and removes that listener.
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

public class CashDeliveryActivity_ViewBinding implements Unbinder {
  private CashDeliveryActivity target;

  private View backView;

  @UiThread
  public CashDeliveryActivity_ViewBinding(final CashDeliveryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mSbDelivery = Utils.findRequiredViewAsType(source, R.id.sb_delivery, "field 'mSbDelivery'", SwitchButton.class);
    // The back view is kept so that unbind can remove its listener.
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
    CashDeliveryActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.mSbDelivery = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
