/*
 * Connects ComfirmVerificationActivity's view fields to the widgets in its layout and routes three
 * clicks to it. The constructor looks up every id under source and writes each result straight
 * into the activity's fields. It also attaches a debounced listener to iv_back, tv_bottom_left and
 * tv_bottom_right, and all three call the same onViewClicked. unbind reverses this: it nulls those
 * fields, detaches the listeners and drops its own target reference, so it can succeed only once
 * per binding.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ComfirmVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag. It is non-null from construction until the first unbind call, which
   * is how a second unbind is detected.
   */
  private ComfirmVerificationActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners. iv_back has no field on
   * the activity, so this is the only reference to it.
   */
  private View viewIvBack;
  private View viewTvBottomLeft;
  private View viewTvBottomRight;

  @UiThread
  public ComfirmVerificationActivity_ViewBinding(final ComfirmVerificationActivity target, View source) {
    this.target = target;

    // Reused scratch reference for the three clickable views, each of which is needed both for
    // casting and for attaching a listener.
    View view;
    // Each required lookup throws IllegalStateException, quoting the description string, if the id
    // is missing from source or the view is not of the requested class. The layout must therefore
    // contain every id below.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'mLlOption'", LinearLayout.class);
    // The discount, gift and self-lift blocks are bound as plain View, so their layout elements
    // may be any widget type.
    target.mVDiscount = Utils.findRequiredViewAsType(source, R.id.v_discount, "field 'mVDiscount'", View.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mVGift = Utils.findRequiredViewAsType(source, R.id.v_gift, "field 'mVGift'", View.class);
    target.mIvGiftHead = Utils.findRequiredViewAsType(source, R.id.iv_gift_head, "field 'mIvGiftHead'", ImageView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mTvGiftTime = Utils.findRequiredViewAsType(source, R.id.tv_gift_time, "field 'mTvGiftTime'", TextView.class);
    target.mVSelfLift = Utils.findRequiredViewAsType(source, R.id.v_self_lift, "field 'mVSelfLift'", View.class);
    target.mTvSelfLiftDate = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_date, "field 'mTvSelfLiftDate'", TextView.class);
    target.mTvSelfLiftMode = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_mode, "field 'mTvSelfLiftMode'", TextView.class);
    target.mTvSelfLiftCash = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_cash, "field 'mTvSelfLiftCash'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvSelfLiftName = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_name, "field 'mTvSelfLiftName'", TextView.class);
    target.mTvSelfLiftTimes = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_times, "field 'mTvSelfLiftTimes'", TextView.class);
    target.mTvSelfLiftGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_goods_num, "field 'mTvSelfLiftGoodsNum'", TextView.class);
    // This list and mRvCountingCard are both bound as RecyclerView, so switching either to another
    // list widget in the layout would fail the type check.
    target.mLvSelfLift = Utils.findRequiredViewAsType(source, R.id.lv_self_lift, "field 'mLvSelfLift'", RecyclerView.class);
    target.mTvSelfLiftRemark = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_remark, "field 'mTvSelfLiftRemark'", TextView.class);
    target.mLlSelfLiftRemarkTip = Utils.findRequiredViewAsType(source, R.id.ll_self_lift_remark_tip, "field 'mLlSelfLiftRemarkTip'", LinearLayout.class);
    target.mTvSelfLiftSendFee = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_send_fee, "field 'mTvSelfLiftSendFee'", TextView.class);
    target.mLlSelfLiftSendFee = Utils.findRequiredViewAsType(source, R.id.ll_self_lift_send_fee, "field 'mLlSelfLiftSendFee'", LinearLayout.class);
    target.mTvSelfLiftDiscount = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_discount, "field 'mTvSelfLiftDiscount'", TextView.class);
    target.mLlSelfLiftDiscount = Utils.findRequiredViewAsType(source, R.id.ll_self_lift_discount, "field 'mLlSelfLiftDiscount'", LinearLayout.class);
    target.mTvSelfLiftTotal = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_total, "field 'mTvSelfLiftTotal'", TextView.class);
    target.mTvSelfLiftPay = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_pay, "field 'mTvSelfLiftPay'", TextView.class);
    target.mTvSelfLiftDeliveryType = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_delivery_type, "field 'mTvSelfLiftDeliveryType'", TextView.class);
    target.mTvSelfLiftDeliveryTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_delivery_type_tip, "field 'mTvSelfLiftDeliveryTypeTip'", TextView.class);
    target.mTvSelfLiftAddress = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_address, "field 'mTvSelfLiftAddress'", TextView.class);
    target.mRvCountingCard = Utils.findRequiredViewAsType(source, R.id.rv_counting_card, "field 'mRvCountingCard'", RecyclerView.class);
    // Bound for its click only, which is why the description names a method and no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables
    // debounced clicks after an earlier one on any bound view. A fast double tap therefore does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call this one handler, so the passed view is its only way to
        // tell which one was tapped.
        target.onViewClicked(p0);
      }
    });
    // The view is found untyped first and then cast, because the same object is stored on the
    // activity, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_bottom_left, "field 'mTvBottomLeft' and method 'onViewClicked'");
    target.mTvBottomLeft = Utils.castView(view, R.id.tv_bottom_left, "field 'mTvBottomLeft'", TextView.class);
    viewTvBottomLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_right, "field 'mTvBottomRight' and method 'onViewClicked'");
    target.mTvBottomRight = Utils.castView(view, R.id.tv_bottom_right, "field 'mTvBottomRight'", TextView.class);
    viewTvBottomRight = view;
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
    ComfirmVerificationActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity object referencing its view tree once unbound.
    // Activity code that reads these fields afterwards gets null.
    target.mLlRoot = null;
    target.mTvTitle = null;
    target.mLlOption = null;
    target.mTvBottomLeft = null;
    target.mTvBottomRight = null;
    target.mVDiscount = null;
    target.mTvLevel = null;
    target.mTvMoney = null;
    target.mTvCondition = null;
    target.mTvTime = null;
    target.mVGift = null;
    target.mIvGiftHead = null;
    target.mTvGiftName = null;
    target.mTvGiftTime = null;
    target.mVSelfLift = null;
    target.mTvSelfLiftDate = null;
    target.mTvSelfLiftMode = null;
    target.mTvSelfLiftCash = null;
    target.mTvOrderNum = null;
    target.mTvSelfLiftName = null;
    target.mTvSelfLiftTimes = null;
    target.mTvSelfLiftGoodsNum = null;
    target.mLvSelfLift = null;
    target.mTvSelfLiftRemark = null;
    target.mLlSelfLiftRemarkTip = null;
    target.mTvSelfLiftSendFee = null;
    target.mLlSelfLiftSendFee = null;
    target.mTvSelfLiftDiscount = null;
    target.mLlSelfLiftDiscount = null;
    target.mTvSelfLiftTotal = null;
    target.mTvSelfLiftPay = null;
    target.mTvSelfLiftDeliveryType = null;
    target.mTvSelfLiftDeliveryTypeTip = null;
    target.mTvSelfLiftAddress = null;
    target.mRvCountingCard = null;

    // The anonymous listeners capture target, so detaching them removes the views' path back to
    // the activity. These three fields are non-null here because the constructor either sets them
    // or throws.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvBottomLeft.setOnClickListener(null);
    viewTvBottomLeft = null;
    viewTvBottomRight.setOnClickListener(null);
    viewTvBottomRight = null;
  }
}
