/*
 * Binds SetMemberSystemActivity's views and clicks for Butter Knife. The constructor looks up four
 * views in source and stores three text views plus the level row in the activity's fields. It
 * routes clicks on the back, OK, system and level-name views to onViewClicked, keeping each
 * clickable view so unbind can detach it. unbind clears the activity fields and listeners and may
 * run only once.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class SetMemberSystemActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SetMemberSystemActivity target;

  private View levelNameView;

  private View backView;

  private View selectSystemView;

  private View okView;

  @UiThread
  public SetMemberSystemActivity_ViewBinding(final SetMemberSystemActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or a wrong type fails here, at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSelectSystem = Utils.findRequiredViewAsType(source, R.id.tv_select_system, "field 'tvSelectSystem'", TextView.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    // rl_level_name is both a field and a click target, so it is found once, cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.rl_level_name, "field 'rlLevelName' and method 'onViewClicked'");
    target.rlLevelName = Utils.castView(view, R.id.rl_level_name, "field 'rlLevelName'", RelativeLayout.class);
    levelNameView = view;
    // Each debouncing listener forwards the clicked view to the activity's single onViewClicked
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_system, "method 'onViewClicked'");
    selectSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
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
    SetMemberSystemActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSelectSystem = null;
    target.tvLevelName = null;
    target.rlLevelName = null;

    // Listeners are removed before the view references are dropped.
    levelNameView.setOnClickListener(null);
    levelNameView = null;
    backView.setOnClickListener(null);
    backView = null;
    selectSystemView.setOnClickListener(null);
    selectSystemView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
