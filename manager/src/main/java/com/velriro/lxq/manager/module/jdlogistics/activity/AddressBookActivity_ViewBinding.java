/*
 * Connects an AddressBookActivity's views to its fields through ButterKnife, and sends clicks on
 * the back view and the add view to onViewClicked. The constructor fails at once if a view is
 * missing or has the wrong type. unbind clears the fields and removes both listeners, may be
 * called once per construction, and throws on any later call.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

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

import com.velriro.lxq.manager.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  /**
   * These keep the two clickable views so that unbind can detach their listeners.
   */
  private View viewTvLeft;

  private View viewTvAdd;

  /**
   * The activity reads these fields straight after binding in onCreate, so every lookup here must
   * succeed before that code runs.
   */
  @UiThread
  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The right title view is bound without a listener, because the activity's click handler
    // covers only the back and add views.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    AddressBookActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind throw instead of working on views that were
    // already released.
    this.target = null;

    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvAdd = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.root = null;

    // The listeners capture the activity, so they are removed to stop the views from keeping it
    // alive after unbind.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
