/*
 * Wires GetConditionActivity's views from a layout root. The constructor looks up each required
 * view by id, casts it and stores it in the activity's fields. The four clickable views (back,
 * confirm, free and points) are also kept locally and given a debouncing listener that forwards to
 * the activity's single onViewClicked handler. unbind reverses all of this exactly once: it clears
 * the target's fields and removes the listeners, and a second call throws IllegalStateException.
 */
package com.velriro.lxq.manager.cash.module.main.coupon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velriro.lxq.manager.cash.widget.XEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class GetConditionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings were already cleared.
   */
  private GetConditionActivity target;

  /**
   * These references exist only so unbind can detach the click listeners it installed.
   */
  private View viewIvBack;
  private View viewTvRight;
  private View viewTvFree;
  private View viewTvCredit;

  /**
   * Every lookup is required, so the layout must contain all eight ids with matching view types or
   * construction fails.
   */
  @UiThread
  public GetConditionActivity_ViewBinding(final GetConditionActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error message when the view is missing or of the wrong
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGetHint = Utils.findRequiredViewAsType(source, R.id.tv_get_hint, "field 'tvGetHint'", TextView.class);
    target.edtCredit = Utils.findRequiredViewAsType(source, R.id.edt_credit, "field 'edtCredit'", XEditText.class);
    target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit, "field 'llCredit'", LinearLayout.class);
    // For clickable views the lookup and the cast are separate steps, so the same View can be both
    // stored in the activity and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All four listeners call the same onViewClicked, which then branches on the view id.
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
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'onViewClicked'");
    target.tvFree = Utils.castView(view, R.id.tv_free, "field 'tvFree'", TextView.class);
    viewTvFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_credit, "field 'tvCredit' and method 'onViewClicked'");
    target.tvCredit = Utils.castView(view, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    viewTvCredit = view;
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
    GetConditionActivity target = this.target;
    // Guards against a double unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable while its fields are cleared after the binding
    // lets go of it.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvFree = null;
    target.tvCredit = null;
    target.tvGetHint = null;
    target.edtCredit = null;
    target.llCredit = null;

    // Removing the listeners drops the anonymous callbacks, each of which captures target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvFree.setOnClickListener(null);
    viewTvFree = null;
    viewTvCredit.setOnClickListener(null);
    viewTvCredit = null;
  }
}
