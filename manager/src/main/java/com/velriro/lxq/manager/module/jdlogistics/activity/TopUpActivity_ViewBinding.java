/*
 * Binds TopUpActivity's views from a source view tree and routes clicks on four of them to its
 * onViewClicked. Each of those four is found once, cast into the activity field and also kept
 * here, so unbind can detach its listener after nulling the activity's fields. unbind may run only
 * once; a second call throws.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.XEditText;

public class TopUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check there relies on it.
   */
  private TopUpActivity target;

  private View viewTvLeft;

  private View viewTvWechat;

  private View viewTvAlipay;

  private View viewTvTopUp;

  @UiThread
  public TopUpActivity_ViewBinding(TopUpActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The description names both the field and the method so a missing id reports both uses;
    // castView then checks the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // All four listeners call the same onViewClicked, which branches on the view id and handles
    // only tv_left and tv_top_up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Typed as XEditText because TopUpActivity calls setMaxmumFilter on it, which a plain TextView
    // lacks.
    target.edtValue = Utils.findRequiredViewAsType(source, R.id.edt_value, "field 'edtValue'", XEditText.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    viewTvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    viewTvAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_up, "field 'tvTopUp' and method 'onViewClicked'");
    target.tvTopUp = Utils.castView(view, R.id.tv_top_up, "field 'tvTopUp'", TextView.class);
    viewTvTopUp = view;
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
    // Copying and nulling target first makes a repeated unbind throw at the check instead of
    // touching already nulled fields.
    TopUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references keeps the view tree from being held through the
    // activity once unbound.
    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvValue = null;
    target.recyclerView = null;
    target.edtValue = null;
    target.tvPayType = null;
    target.tvWechat = null;
    target.tvAlipay = null;
    target.tvTopUp = null;

    // Listeners captured the constructor's target parameter, not this field, so they must be
    // removed here or clicks would still reach the activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvWechat.setOnClickListener(null);
    viewTvWechat = null;
    viewTvAlipay.setOnClickListener(null);
    viewTvAlipay = null;
    viewTvTopUp.setOnClickListener(null);
    viewTvTopUp = null;
  }
}
