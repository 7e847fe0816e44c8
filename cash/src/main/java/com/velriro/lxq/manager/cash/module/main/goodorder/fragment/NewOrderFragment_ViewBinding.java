/*
 * Connects the fragment's refuse, receive and empty views to its single onViewClicked handler
 * through debouncing click listeners. onViewClicked then tells the views apart by id. unbind
 * removes those listeners and drops every reference so the fragment and its views can be released.
 */
package com.velriro.lxq.manager.cash.module.main.goodorder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class NewOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it to detect a second call.
   */
  private NewOrderFragment target;

  private View refuseView;
  private View receiveView;
  private View emptyView;

  @UiThread
  public NewOrderFragment_ViewBinding(final NewOrderFragment fragment, View source) {
    target = fragment;
    // Each lookup fails at bind time if the layout lacks the view, and the text names the handler
    // in that error.
    refuseView = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onViewClicked'");
    refuseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    receiveView = Utils.findRequiredView(source, R.id.tv_receive, "method 'onViewClicked'");
    receiveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    emptyView = Utils.findRequiredView(source, R.id.rl_empty, "method 'onViewClicked'");
    emptyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener before dropping the view means a later click can no longer reach the
    // fragment.
    refuseView.setOnClickListener(null);
    refuseView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
