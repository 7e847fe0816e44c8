/*
 * Binds the views of the gift activity's layout to the activity's fields, sends back-button clicks
 * to its no-argument onViewClicked, and clears those fields on unbind. The constructor fails at
 * once if a required view is missing or has the wrong type. unbind may run only once, because it
 * nulls target first.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.activity;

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

public class MidAutumnGiftActivity_ViewBinding implements Unbinder {
  private MidAutumnGiftActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own ivBack field has
   * been nulled.
   */
  private View viewIvBack;

  @UiThread
  public MidAutumnGiftActivity_ViewBinding(final MidAutumnGiftActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing wrapper forwards the click to the target. The target's handler takes no view
    // argument, so it cannot tell which view was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MidAutumnGiftActivity target = this.target;
    // A second call lands here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.root = null;

    // The listener is removed through the saved reference, because target.ivBack was cleared a few
    // lines above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
