/*
 * Connects BonusWithdrawActivity's fields and clicks to its layout. The constructor looks up each
 * required view by id, casts it and stores it in the activity field. For the ok, back and
 * withdraw-all views it also keeps the view and installs a debouncing listener that forwards to
 * onViewClicked. Calling unbind reverses this once: it nulls the activity fields, removes the
 * three listeners and drops its own references.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.XEditText;

public class BonusWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks bindings that are already released.
   */
  private BonusWithdrawActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View okView;

  private View backView;

  private View withdrawAllView;

  @UiThread
  public BonusWithdrawActivity_ViewBinding(final BonusWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    // Rapid repeat clicks are ignored, so a quick double tap on confirm does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll' and method 'onViewClicked'");
    target.tvWithdrawAll = Utils.castView(view, R.id.tv_withdraw_all, "field 'tvWithdrawAll'", TextView.class);
    withdrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvNo4Content4 = Utils.findRequiredViewAsType(source, R.id.tv_no_4_content_4, "field 'tvNo4Content4'", TextView.class);
    target.tvNo1Content1 = Utils.findRequiredViewAsType(source, R.id.tv_no_1_content_1, "field 'tvNo1Content1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusWithdrawActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.edtMoney = null;
    target.tvWithdrawAll = null;
    target.root = null;
    target.tvNo4Content4 = null;
    target.tvNo1Content1 = null;

    // Listeners are detached so the views no longer hold the anonymous classes that reference the
    // activity.
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
    withdrawAllView.setOnClickListener(null);
    withdrawAllView = null;
  }
}
