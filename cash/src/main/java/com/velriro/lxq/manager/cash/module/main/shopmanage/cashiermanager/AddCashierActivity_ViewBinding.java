/*
 * Connects AddCashierActivity's annotated fields to views in the inflated layout and routes clicks
 * on the next and back views to its onViewClicked. The constructor fills the fields and installs
 * the listeners, and unbind reverses both. unbind may run only once for each binding.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class AddCashierActivity_ViewBinding implements Unbinder {
  private AddCashierActivity target;

  private View tvNextView;
  private View ivBackView;

  @UiThread
  public AddCashierActivity_ViewBinding(final AddCashierActivity target, View source) {
    this.target = target;

    View view;
        // A required lookup throws if the id is missing or the view has the wrong type, and names
        // the field in the message.
        target.mTvTip=Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvExplain=Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
        target.mTvTitle=Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext=Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    // A debouncing listener ignores further clicks until the main thread has run again after a
    // click, so a quick double tap on next calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
        target.mRecyclerView=Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    AddCashierActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;
    target.mTvExplain = null;
    target.mTvTitle = null;
    target.mTvNext = null;
    target.mRecyclerView = null;

    // The views are kept so their listeners can be removed, which stops a late click from reaching
    // the activity after its fields are nulled.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
