/*
 * Binds CodeVerificationActivity's title, scanner view and code input for Butter Knife. It then
 * gives the back, history and OK views click listeners that all forward to the single
 * onViewClicked, which switches on the view id. unbind clears the three fields, detaches the three
 * listeners, and throws if it is called a second time.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class CodeVerificationActivity_ViewBinding implements Unbinder {
  private CodeVerificationActivity target;

  /**
   * Held so unbind can remove exactly the listeners this class set.
   */
  private View viewIvBack;
  private View viewTvRight;
  private View viewTvOk;

  @UiThread
  public CodeVerificationActivity_ViewBinding(final CodeVerificationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so the
    // layout must supply all three.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxv_scan, "field 'mQRCodeView'", ZXingView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    viewTvOk = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap on OK does not start two lookups.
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
    CodeVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mQRCodeView = null;
    target.mEtCode = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
