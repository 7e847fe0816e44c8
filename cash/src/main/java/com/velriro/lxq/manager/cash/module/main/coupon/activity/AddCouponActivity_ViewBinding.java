/*
 * Connects AddCouponActivity's view fields to views found under a root view, and sends taps on six
 * of them to the activity's onViewClicked. The constructor looks up each id under source, checks
 * its type and assigns it to the target. For each clickable view it also keeps the raw View in a
 * private field and installs a debounced listener. unbind undoes this and may run only once after
 * construction: it drops the activity reference first, then nulls every bound field, then removes
 * each listener and clears its saved view.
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
import com.velriro.lxq.manager.cash.widget.SwitchButton;
import com.velriro.lxq.manager.cash.widget.XEditText;

public class AddCouponActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind reads its null state to detect a repeat call.
   */
  private AddCouponActivity activity;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View ivBackView;
  private View llPerLimitView;
  private View llStartTimeView;
  private View llEndTimeView;
  private View llLimitLevelView;
  private View tvOkView;

  /**
   * The annotation marks this for the UI thread. The first missing or wrongly typed view throws,
   * and any fields assigned before it stay assigned.
   */
  @UiThread
  public AddCouponActivity_ViewBinding(final AddCouponActivity target, View source) {
    this.activity = target;

    // Reused for each clickable view, so the listener and the saved reference point at the same
    // object.
    View view;
    // Required lookup: a layout without this id fails here, and the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView, and puts the id and field name in the
    // error if it is not.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener collapses taps that arrive in quick succession into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share onViewClicked, which switches on the view id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call, and this class keeps no
    // reference to them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.edtValue = Utils.findRequiredViewAsType(source, R.id.edt_value, "field 'edtValue'", XEditText.class);
    target.edtCondition = Utils.findRequiredViewAsType(source, R.id.edt_condition, "field 'edtCondition'", XEditText.class);
    target.edtDistributionTotal = Utils.findRequiredViewAsType(source, R.id.edt_distribution_total, "field 'edtDistributionTotal'", XEditText.class);
    target.tvPerLimit = Utils.findRequiredViewAsType(source, R.id.tv_per_limit, "field 'tvPerLimit'", TextView.class);
    // The row layout, not the text inside it, takes the tap, so onViewClicked gets the view whose
    // id is R.id.ll_per_limit.
    view = Utils.findRequiredView(source, R.id.ll_per_limit, "field 'llPerLimit' and method 'onViewClicked'");
    target.llPerLimit = Utils.castView(view, R.id.ll_per_limit, "field 'llPerLimit'", LinearLayout.class);
    llPerLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLimitLevel = Utils.findRequiredViewAsType(source, R.id.tv_limit_level, "field 'tvLimitLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_limit_level, "field 'llLimitLevel' and method 'onViewClicked'");
    target.llLimitLevel = Utils.castView(view, R.id.ll_limit_level, "field 'llLimitLevel'", LinearLayout.class);
    llLimitLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGetCondition = Utils.findRequiredViewAsType(source, R.id.tv_get_condition, "field 'tvGetCondition'", TextView.class);
    // Unlike the other ll rows, this one gets no listener, so it is not saved for unbind.
    target.llGetCondition = Utils.findRequiredViewAsType(source, R.id.ll_get_condition, "field 'llGetCondition'", LinearLayout.class);
    target.tvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'tvSync'", TextView.class);
    target.sbtnSync = Utils.findRequiredViewAsType(source, R.id.sbtn_sync, "field 'sbtnSync'", SwitchButton.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.sbtnNotice = Utils.findRequiredViewAsType(source, R.id.sbtn_notice, "field 'sbtnNotice'", SwitchButton.class);
    // tvOk is the last of the six clickable views; its listener also forwards the view so
    // onViewClicked can tell the six apart.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSync = Utils.findRequiredViewAsType(source, R.id.rl_sync, "field 'rlSync'", RelativeLayout.class);
    // Bound as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the method can still reach the activity's
    // fields after clearing.
    AddCouponActivity target = this.activity;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails at the guard rather than partway
    // through.
    this.activity = null;

    // Fields are nulled so the activity holds no views after unbinding.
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

    // Listeners are removed because each anonymous listener captures target; otherwise the views
    // would keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPerLimitView.setOnClickListener(null);
    llPerLimitView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    llLimitLevelView.setOnClickListener(null);
    llLimitLevelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
