/*
 * Binds the views of the QR-code activity's layout to its fields and routes clicks on the back,
 * confirm and bind buttons to its onViewClicked(View). Each lookup fails at once if a required
 * view is missing or has the wrong type. unbind nulls every field and removes the three listeners,
 * and it may run only once.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.activity;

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

public class MidAutumnQRCodeActivity_ViewBinding implements Unbinder {
  private MidAutumnQRCodeActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View viewIvBack;

  private View viewTvOk;

  private View viewTvBindQrCode;

  @UiThread
  public MidAutumnQRCodeActivity_ViewBinding(final MidAutumnQRCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the three listeners passes the clicked view, because the activity uses one
        // handler that switches on the view id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", PercentRelativeLayout.class);
    // The confirm button is bound the same way as the back button, with its own saved view
    // reference and listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bind button is bound last, in the same way. It is the one whose text and visibility
    // refreshBindStatus changes.
    view = Utils.findRequiredView(source, R.id.tv_bind_qr_code, "field 'tvBindQrCode' and method 'onViewClicked'");
    target.tvBindQrCode = Utils.castView(view, R.id.tv_bind_qr_code, "field 'tvBindQrCode'", TextView.class);
    viewTvBindQrCode = view;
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
    MidAutumnQRCodeActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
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

    // Listeners are removed through the saved views, because the target's fields were nulled just
    // above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewTvBindQrCode.setOnClickListener(null);
    viewTvBindQrCode = null;
  }
}
