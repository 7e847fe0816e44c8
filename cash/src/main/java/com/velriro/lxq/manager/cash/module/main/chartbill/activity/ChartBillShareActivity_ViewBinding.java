/*
 * Connects ChartBillShareActivity's four view fields to views in its layout and routes clicks on
 * the back and right controls to onViewClicked; unbind reverses this. Each lookup is required, so
 * a layout lacking any of these ids fails at bind time with a message naming the field.
 */
package com.velriro.lxq.manager.cash.module.main.chartbill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ChartBillShareActivity_ViewBinding implements Unbinder {
  private ChartBillShareActivity target;

  /**
   * Kept so unbind can remove the click listeners set here.
   */
  private View ivBackView;
  private View tvRightView;

  @UiThread
  public ChartBillShareActivity_ViewBinding(final ChartBillShareActivity activity, View source) {
    this.target = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The title view is bound for display only and gets no listener.
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    activity.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartBillShareActivity target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivShare = null;

    // Removing the listeners drops the views' references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
