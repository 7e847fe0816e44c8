/*
 * Connects the activity's annotated fields to views found under a layout root, and routes clicks
 * from four of them (back, done, send again, buy) to onViewClicked. The constructor looks up each
 * id as a required view and casts it to the field's type. It keeps its own references to the
 * clickable views, so unbind can detach their listeners after clearing the activity's fields.
 * unbind may be called only once per instance.
 */
package com.velriro.lxq.manager.cash.module.main.sendsms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class SendSMSSubmitSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to detect that the bindings were
   * already cleared.
   */
  private SendSMSSubmitSuccessActivity target;

  /**
   * These four views are held apart from the target's fields, so their listeners can still be
   * removed after those fields are set to null.
   */
  private View ivBackView;

  private View tvRightView;

  private View tvSendAgainView;

  private View tvBuyView;

  @UiThread
  public SendSMSSubmitSuccessActivity_ViewBinding(final SendSMSSubmitSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps before passing the tap to the activity. This
    // keeps one double tap from starting two screens and calling finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title, divider and result views only get field assignments and no listener, because they
    // are not in the activity's click list.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_again, "field 'tvSendAgain' and method 'onViewClicked'");
    target.tvSendAgain = Utils.castView(view, R.id.tv_send_again, "field 'tvSendAgain'", TextView.class);
    tvSendAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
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
    SendSMSSubmitSuccessActivity target = this.target;
    // A second call fails here instead of throwing NullPointerException on the already cleared
    // view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.line = null;
    target.tvResult = null;
    target.tvSendAgain = null;
    target.tvBuy = null;

    // Removing each listener drops its anonymous inner object, which holds the activity, so a view
    // that outlives the binding does not keep the activity alive.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvSendAgainView.setOnClickListener(null);
    tvSendAgainView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
