/*
 * Connects MyAccountActivity to its inflated layout. The constructor looks up each view id in
 * source, casts it to the field's type and assigns it onto the activity. For the seven clickable
 * ids it also installs a debouncing listener that forwards the click to onViewClicked. The binding
 * keeps its own references to those seven views so that unbind can detach their listeners after it
 * has cleared the activity's fields. unbind works once per binding; a second call throws.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.ShapeImageView;

public class MyAccountActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  private MyAccountActivity target;

  /**
   * The clickable views are held here, apart from the target's fields, so their listeners can
   * still be removed after the target's fields are set to null.
   */
  private View tvLeftView;
  private View ivBgView;
  private View rlTopView;
  private View llCouponView;
  private View llAddresseeView;
  private View llSenderView;
  private View tvTopUpView;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and it names the field in the message. A layout missing any of these ids
    // therefore fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // For clickable ids the view is fetched once, cast for the field and reused for the listener.
    // The description names both the field and the handler so an error shows which one needed it.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap does not launch a screen twice. Every clickable view passes itself to the same
    // onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ShapeImageView.class);
    ivBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    // line, line1 and line2 are bound as plain View with no cast, since their fields are declared
    // as View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTopUpTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_top_up_total_label, "field 'tvTopUpTotalLabel'", TextView.class);
    target.tvTopUpTotal = Utils.findRequiredViewAsType(source, R.id.tv_top_up_total, "field 'tvTopUpTotal'", TextView.class);
    target.tvConsumeTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_consume_total_label, "field 'tvConsumeTotalLabel'", TextView.class);
    target.tvConsumeTotal = Utils.findRequiredViewAsType(source, R.id.tv_consume_total, "field 'tvConsumeTotal'", TextView.class);
    target.tvDiscountTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_discount_total_label, "field 'tvDiscountTotalLabel'", TextView.class);
    target.tvDiscountTotal = Utils.findRequiredViewAsType(source, R.id.tv_discount_total, "field 'tvDiscountTotal'", TextView.class);
    // The header gets both a field and a click listener. onViewClicked treats it the same as the
    // background image.
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onViewClicked'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tvAddressee = Utils.findRequiredViewAsType(source, R.id.tv_addressee, "field 'tvAddressee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_addressee, "field 'llAddressee' and method 'onViewClicked'");
    target.llAddressee = Utils.castView(view, R.id.ll_addressee, "field 'llAddressee'", LinearLayout.class);
    llAddresseeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvSender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tvSender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sender, "field 'llSender' and method 'onViewClicked'");
    target.llSender = Utils.castView(view, R.id.ll_sender, "field 'llSender'", LinearLayout.class);
    llSenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top-up button is the last clickable view; its listener leads to the result-code path
    // that reloads the account.
    view = Utils.findRequiredView(source, R.id.tv_top_up, "field 'tvTopUp' and method 'onViewClicked'");
    target.tvTopUp = Utils.castView(view, R.id.tv_top_up, "field 'tvTopUp'", TextView.class);
    tvTopUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    MyAccountActivity target = this.target;
    // Guards against unbinding twice: the first call nulls target, so a second call fails here
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is read into a local and cleared before the fields are reset, so the binding is
    // already marked as cleared while that work runs.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once it has been
    // unbound.
    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.ivBg = null;
    target.tv1 = null;
    target.tvBalance = null;
    target.tvDetail = null;
    target.rlAccount = null;
    target.line = null;
    target.tvTopUpTotalLabel = null;
    target.tvTopUpTotal = null;
    target.tvConsumeTotalLabel = null;
    target.tvConsumeTotal = null;
    target.tvDiscountTotalLabel = null;
    target.tvDiscountTotal = null;
    target.rlTop = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.line1 = null;
    target.tvAddressee = null;
    target.llAddressee = null;
    target.line2 = null;
    target.tvSender = null;
    target.llSender = null;
    target.tvTopUp = null;

    // Each stored clickable view gets its listener removed and is then released. Because the
    // listener captures target, leaving it attached would keep the activity reachable from the
    // view.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    rlTopView.setOnClickListener(null);
    rlTopView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llAddresseeView.setOnClickListener(null);
    llAddresseeView = null;
    llSenderView.setOnClickListener(null);
    llSenderView = null;
    tvTopUpView.setOnClickListener(null);
    tvTopUpView = null;
  }
}
