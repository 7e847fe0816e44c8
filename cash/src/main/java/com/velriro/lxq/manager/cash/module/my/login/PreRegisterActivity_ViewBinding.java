/*
 * Connects PreRegisterActivity's annotated fields and click handler to views in the inflated
 * layout, and takes them apart on unbind. The constructor finds each required view by id, stores
 * the title, the two input fields and the OK view in the activity, and gives the OK and back views
 * debouncing click listeners that both call onViewClicked. unbind clears the fields and listeners
 * and can succeed only once.
 */
package com.velriro.lxq.manager.cash.module.my.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class PreRegisterActivity_ViewBinding implements Unbinder {
  private PreRegisterActivity target;

  private View firstView;

  private View backView;

  @UiThread
  public PreRegisterActivity_ViewBinding(final PreRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The et_phone view is stored in mEtPass.
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPass'", EditText.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    // tv_ok is both a bound field and a click target, so it is found once and cast into mTvOk.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    // Holds tv_ok so unbind can remove its listener.
    firstView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PreRegisterActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtPass = null;
    target.mEtUserName = null;
    target.mTvOk = null;

    // Removing the listeners stops the views from holding on to the activity.
    firstView.setOnClickListener(null);
    firstView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
