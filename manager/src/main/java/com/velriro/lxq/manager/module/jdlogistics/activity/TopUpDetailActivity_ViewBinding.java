/*
 * ButterKnife view binding for TopUpDetailActivity. The constructor looks up every view by id in
 * source, casts it, and assigns it to the activity's field, failing if a required view is missing
 * or has the wrong type. It also wires tv_left's click to onViewClicked. unbind undoes all of
 * this, and calling it a second time throws.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class TopUpDetailActivity_ViewBinding implements Unbinder {
  private TopUpDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View tvLeftView;

  @UiThread
  public TopUpDetailActivity_ViewBinding(final TopUpDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up once as a plain View, so the same reference is used for the field cast, the saved
    // listener view and the listener itself.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // The anonymous listener captures target, so it holds the activity until unbind clears it.
        target.onViewClicked();
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_status, "field 'tvTradeStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvFeePayable = Utils.findRequiredViewAsType(source, R.id.tv_fee_payable, "field 'tvFeePayable'", TextView.class);
    target.tvToUse = Utils.findRequiredViewAsType(source, R.id.tv_to_use, "field 'tvToUse'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    TopUpDetailActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails fast.
    this.target = null;

    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvMoney = null;
    target.tvTradeStatus = null;
    target.tvType = null;
    target.tvSerialNumber = null;
    target.tvPayType = null;
    target.tvTradeTime = null;
    target.tvRemark = null;
    target.tvFreight = null;
    target.tvDiscount = null;
    target.tvFeePayable = null;
    target.tvToUse = null;

    // Removing the listener drops the captured reference to the activity held by the view.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
