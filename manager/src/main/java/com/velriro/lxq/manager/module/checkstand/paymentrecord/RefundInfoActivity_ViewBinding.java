/*
 * Connects RefundInfoActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view in source, casts it to the field's type and assigns it. It also
 * gives the four clickable views a debouncing listener that forwards to onViewClicked, and keeps
 * those four views here. unbind reverses this by nulling the activity's fields, detaching the
 * listeners and dropping the stored views, and it may run only once.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class RefundInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind is detected.
   */
  private RefundInfoActivity target;

  /**
   * The four stored views are kept so that unbind can remove their click listeners.
   */
  private View viewRefund;

  private View viewPrint;

  private View viewLeft;

  private View viewGood;

  @UiThread
  public RefundInfoActivity_ViewBinding(final RefundInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the described field when the id is missing from the
    // layout or the view has a different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvShowGood = Utils.findRequiredViewAsType(source, R.id.iv_show_good, "field 'mIvShowGood'", ImageView.class);
    // tv_refund is both a field and a click target, so it is found once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'mTvRefund' and method 'onViewClicked'");
    target.mTvRefund = Utils.castView(view, R.id.tv_refund, "field 'mTvRefund'", TextView.class);
    viewRefund = view;
    // DebouncingOnClickListener drops taps that follow too closely on a previous one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'mTvPrint' and method 'onViewClicked'");
    target.mTvPrint = Utils.castView(view, R.id.tv_print, "field 'mTvPrint'", TextView.class);
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'mTvRefundType'", TextView.class);
    target.mTvRefundtime = Utils.findRequiredViewAsType(source, R.id.tv_refundtime, "field 'mTvRefundtime'", TextView.class);
    target.mTvRefundPerson = Utils.findRequiredViewAsType(source, R.id.tv_refund_person, "field 'mTvRefundPerson'", TextView.class);
    target.mTvRelationNumber = Utils.findRequiredViewAsType(source, R.id.tv_relation_number, "field 'mTvRelationNumber'", TextView.class);
    target.mTvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'mTvCashier'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // tv_left and ll_good have no field and are looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good, "method 'onViewClicked'");
    viewGood = view;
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
    RefundInfoActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mIvShowGood = null;
    target.mTvRefund = null;
    target.mTvPrint = null;
    target.mTvMoney = null;
    target.mTvRefundType = null;
    target.mTvRefundtime = null;
    target.mTvRefundPerson = null;
    target.mTvRelationNumber = null;
    target.mTvCashier = null;
    target.mTvNum = null;

    viewRefund.setOnClickListener(null);
    viewRefund = null;
    viewPrint.setOnClickListener(null);
    viewPrint = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewGood.setOnClickListener(null);
    viewGood = null;
  }
}
