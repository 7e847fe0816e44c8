/*
 * Binds MidAutumnActivity's annotated fields to views in a given source and sends clicks on the
 * back and OK views to its onViewClicked. The constructor looks up each required view by id and
 * assigns it to its field. unbind clears the fields and listeners, and it can be called only once.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class MidAutumnActivity_ViewBinding implements Unbinder {
  private MidAutumnActivity target;

  private View viewIvBack;
  private View viewTvOk;

  @UiThread
  public MidAutumnActivity_ViewBinding(final MidAutumnActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field, and where relevant the method, for the error raised
    // when a required view is absent.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameDesp = Utils.findRequiredViewAsType(source, R.id.tv_game_desp, "field 'tvGameDesp'", TextView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    // The two clickable views are kept in fields so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // doClick passes on the clicked view, so the shared handler can switch on its id.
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
    MidAutumnActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvGameName = null;
    target.tvGameDesp = null;
    target.tvValidDate = null;
    target.tvOk = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
