/*
 * Connects StockManageActivity's layout to its fields by finding each required id under the source
 * view and casting it to its widget type. Only the back icon and the right-hand text get debounced
 * listeners, and both call target.onViewClicked. Those two views are also kept here so unbind can
 * remove their listeners. After unbind, the activity's bound fields are null, and a repeated
 * unbind throws.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodsstock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.flyco.tablayout.SlidingTabLayout;

public class StockManageActivity_ViewBinding implements Unbinder {
  private StockManageActivity target;

  /**
   * Kept apart from target.ivBack so the listener can still be removed after unbind nulls the
   * activity's fields.
   */
  private View viewIvBack;

  private View viewTvRight;

  @UiThread
  public StockManageActivity_ViewBinding(final StockManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is looked up as a plain view first so the same instance can be both cast into
    // tvRight and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tablayout and viewpager get no listener. The activity wires them itself in initEvent.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    StockManageActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tablayout = null;
    target.viewpager = null;

    // Detaching the listeners drops the anonymous listeners, which capture the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
