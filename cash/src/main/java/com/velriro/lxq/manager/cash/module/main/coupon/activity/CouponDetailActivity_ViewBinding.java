/*
 * Looks up each view of the coupon detail layout by id in the given source view and stores it in
 * the matching field of CouponDetailActivity, then sends clicks on five of those views to its
 * onViewClicked. The five clickable views are also kept here so that unbind can remove their
 * listeners. unbind nulls every field it set on the activity and may run only once per binding,
 * because a second call throws.
 */
package com.velriro.lxq.manager.cash.module.main.coupon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared, which is how a repeated
   * unbind is detected.
   */
  private CouponDetailActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners. The activity's fields are
   * nulled separately.
   */
  private View viewIvBack;
  private View viewTvRight;
  private View viewLlGetUser;
  private View viewLlShare;
  private View viewTvOk;

  /**
   * Must run on the UI thread. Each lookup is required: it fails with the quoted field description
   * when the id is missing or the view has another type, so a layout change shows up here at bind
   * time.
   */
  @UiThread
  public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view. Each one is found, cast into the activity field,
    // remembered for unbind and then given a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ivValid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'ivValid'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    target.tvSyncStatus = Utils.findRequiredViewAsType(source, R.id.tv_sync_status, "field 'tvSyncStatus'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", View.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
    target.tvPerLimit = Utils.findRequiredViewAsType(source, R.id.tv_per_limit, "field 'tvPerLimit'", TextView.class);
    target.tvGetCondition = Utils.findRequiredViewAsType(source, R.id.tv_get_condition, "field 'tvGetCondition'", TextView.class);
    target.tvGetTotal = Utils.findRequiredViewAsType(source, R.id.tv_get_total, "field 'tvGetTotal'", TextView.class);
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
    target.tvGetUser = Utils.findRequiredViewAsType(source, R.id.tv_get_user, "field 'tvGetUser'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", View.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives shortly after another one, so a quick
    // double tap reaches onViewClicked once. Every listener passes the clicked view so that
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_user, "field 'llGetUser' and method 'onViewClicked'");
    target.llGetUser = Utils.castView(view, R.id.ll_get_user, "field 'llGetUser'", LinearLayout.class);
    viewLlGetUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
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
    // The target is read into a local and the field is cleared before any view is released, so a
    // second call throws before any activity field is touched.
    CouponDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field, clickable or not, is set back to null so the activity no longer holds its
    // views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTop = null;
    target.ivValid = null;
    target.tvLevel = null;
    target.tvValue = null;
    target.tvLimit = null;
    target.rlMiddle = null;
    target.tvSyncStatus = null;
    target.line1 = null;
    target.tvValidity = null;
    target.tvDistribution = null;
    target.tvPerLimit = null;
    target.tvGetCondition = null;
    target.tvGetTotal = null;
    target.tvUsed = null;
    target.tvGetUser = null;
    target.llGetUser = null;
    target.tvOk = null;
    target.llShare = null;
    target.llBottom = null;
    target.root = null;

    // Listeners are removed from the views themselves, which would otherwise keep a reference to
    // the activity through target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLlGetUser.setOnClickListener(null);
    viewLlGetUser = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
