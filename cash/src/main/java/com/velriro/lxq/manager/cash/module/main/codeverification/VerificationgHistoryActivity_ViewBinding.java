/*
 * Assigns VerificationgHistoryActivity's title view and wires its iv_back view to onViewClicked
 * with a debounced listener. unbind later nulls the field and detaches the listener, throwing
 * IllegalStateException if the binding was already cleared.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class VerificationgHistoryActivity_ViewBinding implements Unbinder {
  private VerificationgHistoryActivity target;

  private View viewIvBack;

  @UiThread
  public VerificationgHistoryActivity_ViewBinding(final VerificationgHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The back view is kept only in viewIvBack, because the activity declares a click handler for
    // it but no field.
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
    VerificationgHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
