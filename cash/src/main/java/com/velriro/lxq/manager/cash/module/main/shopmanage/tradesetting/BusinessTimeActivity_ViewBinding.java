/*
 * Finds BusinessTimeActivity's four text views and five clickable views in the given source view.
 * Every click goes to the activity's single onViewClicked, which tells the targets apart by view
 * id. The clickable views are kept in fields only so that unbind can detach their listeners later.
 * The target field is set while bindings are live and null after unbind.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

/**
 * Connects the activity's text views and five click targets to the layout; unbind() reverses every
 * assignment made here.
 */
public class BusinessTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which checks it for null to catch a second call.
   */
  private BusinessTimeActivity target;

  private View backView;

  private View repeatView;

  private View startTimeView;

  private View endTimeView;

  private View okView;

  @UiThread
  public BusinessTimeActivity_ViewBinding(final BusinessTimeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing from the layout
    // or the view is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    // One local view is reused for all five lookups, so each view is saved to its own field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so fast taps
    // do not open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged, so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repeat, "method 'onViewClicked'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onViewClicked'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onViewClicked'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This tv_ok is the save button in the activity layout. The tv_ok in the repeat dialog is
    // inflated separately and gets its own listener in the activity.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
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
    // The binding is copied to a local first, so this.target can be nulled at once while the
    // activity's fields are still reachable for clearing.
    BusinessTimeActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four fields the constructor assigned are reset; the activity's beans and dialogs
    // are left alone.
    target.mTvTitle = null;
    target.mTvRepeat = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;

    // Listeners are cleared so the views no longer hold the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
