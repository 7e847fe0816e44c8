/*
 * Binds SelfLiftDetailActivity's five text fields to layout ids and routes iv_back clicks to its
 * onViewClicked through a debounced listener. The constructor throws IllegalStateException if any
 * id is missing from source or has the wrong type. unbind nulls the fields and detaches the
 * listener, and a second call throws.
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

public class SelfLiftDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call checks this and throws.
   */
  private SelfLiftDetailActivity target;

  private View viewIvBack;

  @UiThread
  public SelfLiftDetailActivity_ViewBinding(final SelfLiftDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'mTvGoods'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'mTvOperator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The listener captures target, so unbind removes it to cut the back view's reference to the
    // activity.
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
    SelfLiftDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvOrderNum = null;
    target.mTvGoods = null;
    target.mTvTime = null;
    target.mTvOperator = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
