/*
 * Connects BillFragment's view fields to views in the given layout and sends taps on tv_right to
 * onViewClicked, then clears all of it in unbind. Each lookup in the constructor is a required
 * lookup, so a missing id or a view of the wrong type fails binding at once. The tv_right view is
 * also kept in viewTvRight, so unbind can remove its listener.
 */
package com.velriro.lxq.manager.cash.module.home.framgent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class BillFragment_ViewBinding implements Unbinder {
  private BillFragment target;

  private View viewTvRight;

  @UiThread
  public BillFragment_ViewBinding(final BillFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", RecyclerView.class);
    target.mSwipeRefreshlay = Utils.findRequiredViewAsType(source, R.id.swipe_refreshlay, "field 'mSwipeRefreshlay'", SwipeRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    // A debouncing listener drops taps that come too quickly after a previous one, so the filter
    // screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillFragment target = this.target;
    // unbind works once: after the first call target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // BillFragment's request callbacks check mSwipeRefreshlay for null because these fields are
    // cleared here.
    target.mListView = null;
    target.mSwipeRefreshlay = null;
    target.ivBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.root = null;

    // Removing the listener drops the anonymous class that holds target, so the view no longer
    // references the fragment.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
