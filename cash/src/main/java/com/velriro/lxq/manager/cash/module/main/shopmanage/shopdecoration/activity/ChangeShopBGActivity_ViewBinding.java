/*
 * Connects ChangeShopBGActivity's bound fields to the views in its layout and sends clicks on the
 * back and confirm views to onViewClicked. The constructor looks up each required view in the
 * given root. unbind later nulls those fields and removes both click listeners, and a second call
 * to unbind throws.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ChangeShopBGActivity_ViewBinding implements Unbinder {
  private ChangeShopBGActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View backView;

  private View rightView;

  @UiThread
  public ChangeShopBGActivity_ViewBinding(final ChangeShopBGActivity target, View view) {
    this.target = target;

    View view1;
    // findRequiredView throws if the id is absent, and the message names the field and the method.
    view1 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view1, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view1;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // findRequiredViewAsType also casts the view and fails with the field name if the type is
    // wrong.
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view1, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(view, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeShopBGActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.line = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.root = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
