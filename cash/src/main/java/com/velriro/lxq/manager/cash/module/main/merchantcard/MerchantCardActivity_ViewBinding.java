/*
 * Looks up the activity's widgets in a source view hierarchy and stores them in the activity's
 * fields, throwing if a required view is missing or has the wrong type. Four of the widgets get
 * click listeners that all forward to one handler, which must tell them apart by the view passed
 * in. The constructor must run before the activity uses these fields, and unbind undoes both steps
 * exactly once.
 */
package com.velriro.lxq.manager.cash.module.main.merchantcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

/**
 * Binds the views of MerchantCardActivity and sends clicks on back, help, save and bind to
 * onViewClicked.
 */
public class MerchantCardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so a null value means the bindings are gone.
   */
  private MerchantCardActivity target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View ivBackView;
  private View tvRightView;
  private View tvOkView;
  private View tvBindQrCodeView;

  @UiThread
  public MerchantCardActivity_ViewBinding(MerchantCardActivity target, View source) {
    this.target = target;

    // Reused for each clickable widget so the same view can be cast into the field and also kept
    // for unbind.
    View view;
    // findRequiredView throws when the id is absent, using the quoted text to name the field and
    // method in the message; castView then throws if the view is not an ImageView.
    target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener collapses rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Widgets without a click handler are only looked up and type-checked, so no View reference is
    // kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'"), R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", PercentRelativeLayout.class);
    target.tvOk = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'"), R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBindQrCode = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_bind_qr_code, "field 'tvBindQrCode' and method 'onViewClicked'"), R.id.tv_bind_qr_code, "field 'tvBindQrCode'", TextView.class);
    tvBindQrCodeView = view;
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
    // A local copy lets the field be nulled first while its widgets are still reachable for
    // clearing.
    MerchantCardActivity target = this.target;
    // Unbinding twice is an error; target is cleared first so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvShopName = null;
    target.ivQrcode = null;
    target.rlBg = null;
    target.tvOk = null;
    target.tvBindQrCode = null;

    // Listeners are removed so the views no longer hold a reference back to this binding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvBindQrCodeView.setOnClickListener(null);
    tvBindQrCodeView = null;
  }
}
