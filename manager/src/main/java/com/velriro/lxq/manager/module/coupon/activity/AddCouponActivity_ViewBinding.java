/*
 * Wires AddCouponActivity's layout to its fields and its click handler, and later takes that
 * wiring apart. The constructor looks up each view by id in the given source view, casts it to the
 * field's type and assigns it to the target. Seven clickable views also get a debounced listener
 * that forwards to target.onViewClicked. Those seven views are kept in their own fields so unbind
 * can detach the listeners after it clears the target's fields. unbind can run once, and a second
 * call throws.
 */
package com.velriro.lxq.manager.module.coupon.activity;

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

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.XEditText;

public class AddCouponActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats a null here as a sign that it has already run.
   */
  private AddCouponActivity target;

  /**
   * Each view field holds a clickable view only so that unbind can remove its listener later.
   */
  private View viewIvBack;

  private View viewLlPerLimit;

  private View viewLlStartTime;

  private View viewLlEndTime;

  private View viewLlLimitLevel;

  private View viewTvGetCondition;

  private View viewTvOk;

  /**
   * Must run on the UI thread. The findRequired lookups throw when an id is missing or has the
   * wrong type and use the description string to name the field, so a layout change fails here
   * rather than leaving a null field.
   */
  @UiThread
  public AddCouponActivity_ViewBinding(final AddCouponActivity target, View source) {
    this.target = target;

    View view;
    // The same looked-up view becomes the typed field, the reference saved for unbind, and the
    // host of the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.edtValue = Utils.findRequiredViewAsType(source, R.id.edt_value, "field 'edtValue'", XEditText.class);
    target.edtCondition = Utils.findRequiredViewAsType(source, R.id.edt_condition, "field 'edtCondition'", XEditText.class);
    target.edtDistributionTotal = Utils.findRequiredViewAsType(source, R.id.edt_distribution_total, "field 'edtDistributionTotal'", XEditText.class);
    target.tvPerLimit = Utils.findRequiredViewAsType(source, R.id.tv_per_limit, "field 'tvPerLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_per_limit, "field 'llPerLimit' and method 'onViewClicked'");
    target.llPerLimit = Utils.castView(view, R.id.ll_per_limit, "field 'llPerLimit'", LinearLayout.class);
    viewLlPerLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    viewLlStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    viewLlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLimitLevel = Utils.findRequiredViewAsType(source, R.id.tv_limit_level, "field 'tvLimitLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_limit_level, "field 'llLimitLevel' and method 'onViewClicked'");
    target.llLimitLevel = Utils.castView(view, R.id.ll_limit_level, "field 'llLimitLevel'", LinearLayout.class);
    viewLlLimitLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clickable view here is tv_get_condition, not ll_get_condition; the row layout is bound
    // further down as a plain field.
    view = Utils.findRequiredView(source, R.id.tv_get_condition, "field 'tvGetCondition' and method 'onViewClicked'");
    target.tvGetCondition = Utils.castView(view, R.id.tv_get_condition, "field 'tvGetCondition'", TextView.class);
    viewTvGetCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGetCondition = Utils.findRequiredViewAsType(source, R.id.ll_get_condition, "field 'llGetCondition'", LinearLayout.class);
    target.tvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'tvSync'", TextView.class);
    target.sbtnSync = Utils.findRequiredViewAsType(source, R.id.sbtn_sync, "field 'sbtnSync'", SwitchButton.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.sbtnNotice = Utils.findRequiredViewAsType(source, R.id.sbtn_notice, "field 'sbtnNotice'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSync = Utils.findRequiredViewAsType(source, R.id.rl_sync, "field 'rlSync'", RelativeLayout.class);
    // line is kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
  }

  /**
   * Clears the target reference first, then every bound field, then detaches and drops the seven
   * listeners. After this call the activity's bound views are null and must not be touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddCouponActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.edtValue = null;
    target.edtCondition = null;
    target.edtDistributionTotal = null;
    target.tvPerLimit = null;
    target.llPerLimit = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tvLimitLevel = null;
    target.llLimitLevel = null;
    target.tvGetCondition = null;
    target.llGetCondition = null;
    target.tvSync = null;
    target.sbtnSync = null;
    target.tvNotice = null;
    target.sbtnNotice = null;
    target.tvOk = null;
    target.rlSync = null;
    target.line = null;
    target.rlNotice = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlPerLimit.setOnClickListener(null);
    viewLlPerLimit = null;
    viewLlStartTime.setOnClickListener(null);
    viewLlStartTime = null;
    viewLlEndTime.setOnClickListener(null);
    viewLlEndTime = null;
    viewLlLimitLevel.setOnClickListener(null);
    viewLlLimitLevel = null;
    viewTvGetCondition.setOnClickListener(null);
    viewTvGetCondition = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
