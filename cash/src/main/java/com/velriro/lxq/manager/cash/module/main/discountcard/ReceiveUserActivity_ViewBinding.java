/*
 * Binds ReceiveUserActivity's title, list, swipe layout and root views from source, and sends
 * back-button clicks to onViewClicked(). unbind clears those fields and removes the listener; it
 * throws if called a second time.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ReceiveUserActivity_ViewBinding implements Unbinder {
  private ReceiveUserActivity target;

  /**
   * Held only so unbind can detach the listener, because iv_back has no field in the activity.
   */
  private View viewIvBack;

  @UiThread
  public ReceiveUserActivity_ViewBinding(final ReceiveUserActivity target, View source) {
    this.target = target;


    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);

    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, which matches that method's signature in
        // ReceiveUserActivity and finishes the screen.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveUserActivity target = this.target;
    // A null target means unbind has already run, and the view reference below would be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.root = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
