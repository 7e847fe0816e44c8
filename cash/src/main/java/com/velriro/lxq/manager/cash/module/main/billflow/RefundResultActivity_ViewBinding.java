/*
 * Binds RefundResultActivity's five view fields by id and routes clicks on the print, back and
 * back-to-list views to onViewClicked. unbind clears the fields and all three listeners. The print
 * view is both a bound field and a click target, so it is looked up once and then cast.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class RefundResultActivity_ViewBinding implements Unbinder {
  private RefundResultActivity target;

  private View printView;

  private View backView;

  private View backToListView;

  @UiThread
  public RefundResultActivity_ViewBinding(final RefundResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // One lookup serves both the tvPrint field and its listener. castView checks that the view is
    // a TextView and fails with the quoted description otherwise.
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'tvPrint' and method 'onViewClicked'");
    target.tvPrint = Utils.castView(view, R.id.tv_print, "field 'tvPrint'", TextView.class);
    printView = view;
    // All three listeners pass the clicked view to the same onViewClicked, which switches on its
    // id. The debouncing listener filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_to_list, "method 'onViewClicked'");
    backToListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundResultActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivResult = null;
    target.tvMoney = null;
    target.tvResult = null;
    target.tvPrint = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the unbound activity.
    printView.setOnClickListener(null);
    printView = null;
    backView.setOnClickListener(null);
    backView = null;
    backToListView.setOnClickListener(null);
    backToListView = null;
  }
}
