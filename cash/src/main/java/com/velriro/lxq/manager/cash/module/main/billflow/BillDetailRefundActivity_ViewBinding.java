/*
 * Binds the view fields and click handlers of BillDetailRefundActivity from a root view, and
 * clears them again in unbind. All twelve fields are looked up in the constructor, which fails at
 * once if an id is missing or the view has the wrong class. Four views forward clicks through a
 * debouncing listener to the activity's onViewClicked, which switches on the view id.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class BillDetailRefundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private BillDetailRefundActivity target;

  /**
   * The four click views are kept only so unbind can detach their listeners.
   */
  private View viewGood;

  private View viewBottomLeft;

  private View viewBack;

  private View viewBottomRight;

  @UiThread
  public BillDetailRefundActivity_ViewBinding(final BillDetailRefundActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvShowGood = Utils.findRequiredViewAsType(source, R.id.iv_show_good, "field 'mIvShowGood'", ImageView.class);
    // The bottom buttons are both fields and click sources. Each is found once, cast to TextView
    // for the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_bottom_left, "field 'mTvRefund' and method 'onViewClicked'");
    target.mTvRefund = Utils.castView(view, R.id.tv_bottom_left, "field 'mTvRefund'", TextView.class);
    viewBottomLeft = view;
    // Debouncing ignores a repeat click that arrives before the last one has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_right, "field 'mTvPrint' and method 'onViewClicked'");
    target.mTvPrint = Utils.castView(view, R.id.tv_bottom_right, "field 'mTvPrint'", TextView.class);
    viewBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'mTvRefundType'", TextView.class);
    target.mTvRefundtime = Utils.findRequiredViewAsType(source, R.id.tv_refundtime, "field 'mTvRefundtime'", TextView.class);
    target.mTvRefundPerson = Utils.findRequiredViewAsType(source, R.id.tv_refund_person, "field 'mTvRefundPerson'", TextView.class);
    target.mTvRelationNumber = Utils.findRequiredViewAsType(source, R.id.tv_relation_number, "field 'mTvRelationNumber'", TextView.class);
    target.mTvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'mTvCashier'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // The back view and the goods row get only a listener, with no field on the activity, so the
    // lookup text names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good, "method 'onViewClicked'");
    viewGood = view;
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
    BillDetailRefundActivity target = this.target;
    // Clearing target right after this check makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every field releases the activity's hold on the view hierarchy.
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

    // Removing the listeners also matters, because each one captured the activity as target.
    viewBottomLeft.setOnClickListener(null);
    viewBottomLeft = null;
    viewBottomRight.setOnClickListener(null);
    viewBottomRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGood.setOnClickListener(null);
    viewGood = null;
  }
}
