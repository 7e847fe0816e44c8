/*
 * Binds CouponActivity's title bar, tab strip and pager to views found under source, and sends
 * back-button taps to the activity. The constructor stores the target, wires the debounced back
 * listener and assigns four more fields. unbind may then run once to null the reference, the
 * fields and the listener.
 */
package com.velriro.lxq.manager.cash.module.main.coupon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds CouponActivity's fields and its back button; unbind clears both.
 */
public class CouponActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind reads its null state to detect a repeat call.
   */
  private CouponActivity activity;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View backView;

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.activity = target;

    View view;
    // A layout without iv_back throws here, before any other field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, since this activity's handler takes no View.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Like the other view fields, these are looked up and cast in one step and are not kept by
    // this class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.activity;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call is caught by the guard above.
    this.activity = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tabLayout = null;
    target.viewpager = null;

    // Removing the listener drops the anonymous class that captured target, so the back button no
    // longer keeps the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
