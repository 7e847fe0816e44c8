/*
 * Wires GoodOrderActivity's annotated fields and its click handler to the views under a given
 * root. The constructor looks up each required view by id, casts it and assigns it to the target.
 * For the seven clickable views it also installs a DebouncingOnClickListener that forwards to
 * onViewClicked, and keeps the view so the listener can be removed later. unbind clears the
 * target's fields, detaches those listeners and drops every reference. A second call to unbind
 * fails.
 */
package com.velriro.lxq.manager.cash.module.main.goodorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.flyco.tablayout.CommonTabLayout;

public class GoodOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to tell whether the bindings were already cleared.
   */
  private GoodOrderActivity target;

  /**
   * This field and the six below are kept only so unbind can take the listeners off their views.
   */
  private View tvTitleView;

  private View tvRightView;

  private View tvAllView;

  private View tvDistributionView;

  private View llOrderView;

  private View tvOwnView;

  private View ivBackView;

  @UiThread
  public GoodOrderActivity_ViewBinding(final GoodOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleView = view;
    // The debouncing listener filters rapid repeated taps before handing the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab layout and the fragment container get no listener, so no view reference is kept for
    // them.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", CommonTabLayout.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_distribution, "field 'mTvDistribution' and method 'onViewClicked'");
    target.mTvDistribution = Utils.castView(view, R.id.tv_distribution, "field 'mTvDistribution'", TextView.class);
    tvDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_own, "field 'mTvOwn' and method 'onViewClicked'");
    target.mTvOwn = Utils.castView(view, R.id.tv_own, "field 'mTvOwn'", TextView.class);
    tvOwnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'mLlOrder' and method 'onViewClicked'");
    target.mLlOrder = Utils.castView(view, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field on the target and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    GoodOrderActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTablayout = null;
    target.fragment = null;
    target.mTvAll = null;
    target.mTvDistribution = null;
    target.mTvOwn = null;
    target.mLlOrder = null;
    target.mTvRight = null;

    // Removing each listener stops these views from holding the anonymous listeners, which refer
    // back to the activity.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvDistributionView.setOnClickListener(null);
    tvDistributionView = null;
    tvOwnView.setOnClickListener(null);
    tvOwnView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
