/*
 * Wires BonusRecordActivity's views for Butter Knife. The constructor looks up four views in
 * source and stores them in the activity's fields, then gives the back button a click listener
 * that forwards to onViewClicked. unbind undoes both steps and may run only once per binding.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class BonusRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks the bindings as already cleared.
   */
  private BonusRecordActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View viewIvBack;

  @UiThread
  public BonusRecordActivity_ViewBinding(final BonusRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the layout lacks the id or the view has another type, so the layout
    // must contain all four.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    BonusRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvType = null;
    target.recyclerView = null;
    target.swipeLayout = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
