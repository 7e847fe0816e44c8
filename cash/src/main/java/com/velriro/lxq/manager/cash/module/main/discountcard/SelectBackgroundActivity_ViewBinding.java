/*
 * Binds SelectBackgroundActivity's title, grid and confirm views, and sends clicks on the confirm
 * and back views to onViewClicked(View), which tells them apart by id. Both clickable views are
 * kept so that unbind can remove their listeners; unbind also nulls the activity fields and throws
 * if called twice.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class SelectBackgroundActivity_ViewBinding implements Unbinder {
  private SelectBackgroundActivity target;

  /**
   * Held so unbind can detach the listener later; the activity also gets this view as mTvRight.
   */
  private View viewTvRight;

  private View viewIvBack;

  @UiThread
  public SelectBackgroundActivity_ViewBinding(final SelectBackgroundActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // tv_right is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back has no field in the activity; the lookup only attaches the click that finishes the
    // screen.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    SelectBackgroundActivity target = this.target;
    // A null target means unbind has already run, and the view fields below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvRight = null;

    // Listeners capture the activity, so each is removed before its view reference is dropped.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
