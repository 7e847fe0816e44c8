/*
 * Binds OrderPayActivity's view fields to views found by id in a source view, and routes clicks on
 * three of those views to the activity's onViewClicked. The constructor fills the fields and
 * attaches the click listeners; unbind later clears the same fields and detaches the same
 * listeners. The binding holds the activity until unbind, and unbind can succeed only once.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses a null value to detect a
   * second call.
   */
  private OrderPayActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; the activity
   * itself holds no field for two of them.
   */
  private View llBalanceMortgageView;

  private View selectDiscountView;

  private View okView;

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted text names the field in that failure message.
    target.mTvEstimatePrice = Utils.findRequiredViewAsType(source, R.id.tv_estimate_price, "field 'mTvEstimatePrice'", TextView.class);
    target.mTvSeleceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_selece_discount, "field 'mTvSeleceDiscount'", TextView.class);
    target.tvBalancePayContent = Utils.findRequiredViewAsType(source, R.id.tv_balance_pay_content, "field 'tvBalancePayContent'", TextView.class);
    target.tvBalancePay = Utils.findRequiredViewAsType(source, R.id.tv_balance_pay, "field 'tvBalancePay'", TextView.class);
    target.mLlBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'mLlBalance'", LinearLayout.class);
    target.tvBalanceMortgageContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance_mortgage_content, "field 'tvBalanceMortgageContent'", TextView.class);
    target.tvBalanceMortgage = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance_mortgage, "field 'tvBalanceMortgage'", TextView.class);
    target.ivBalanceMortgage = Utils.findRequiredViewAsType(source, R.id.iv_pay_balance_mortgage, "field 'ivBalanceMortgage'", ImageView.class);
    // This view is both stored in a field and given a listener, so it is looked up once and then
    // cast, instead of looked up twice.
    view = Utils.findRequiredView(source, R.id.ll_pay_balance_mortgage, "field 'mLlBalanceMortgage' and method 'onViewClicked'");
    target.mLlBalanceMortgage = Utils.castView(view, R.id.ll_pay_balance_mortgage, "field 'mLlBalanceMortgage'", LinearLayout.class);
    llBalanceMortgageView = view;
    // Butter Knife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEstimate = Utils.findRequiredViewAsType(source, R.id.tv_estimate, "field 'mTvEstimate'", TextView.class);
    target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvDiscountPrice'", TextView.class);
    // The discount row is bound only for clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ll_selece_discount, "method 'onViewClicked'");
    selectDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEstimatePrice = null;
    target.mTvSeleceDiscount = null;
    target.tvBalancePayContent = null;
    target.tvBalancePay = null;
    target.mLlBalance = null;
    target.tvBalanceMortgageContent = null;
    target.tvBalanceMortgage = null;
    target.ivBalanceMortgage = null;
    target.mLlBalanceMortgage = null;
    target.mTvEstimate = null;
    target.mTvDiscountPrice = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop referencing it.
    llBalanceMortgageView.setOnClickListener(null);
    llBalanceMortgageView = null;
    selectDiscountView.setOnClickListener(null);
    selectDiscountView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
