/*
 * Connects AddCashierCodeActivity's fields to the layout's views and sends clicks on the share,
 * back and role views to onViewClicked, which acts on the clicked view's id. The constructor fills
 * the fields and installs the listeners, and unbind clears both. unbind may run only once for each
 * binding.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class AddCashierCodeActivity_ViewBinding implements Unbinder {
  private AddCashierCodeActivity target;

  private View ivBackView;
  private View llRoleView;
  private View tvShareView;

  @UiThread
  public AddCashierCodeActivity_ViewBinding(final AddCashierCodeActivity target, View source) {
    this.target = target;

    View view;
        // Each lookup throws when the id is absent or the view has another type, so the layout
        // must contain every one of these views.
        target.mTvTitle=Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvType=Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mIvQrCode=Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
        target.mTvTip=Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // tv_share is both a field and a click target, so it is found once, cast, and kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare=Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // A debouncing listener ignores a second click until the main thread has moved on, so a quick
    // double tap makes only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_role has no field, so its view is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_role, "method 'onViewClicked'");
    llRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCashierCodeActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvType = null;
    target.mIvQrCode = null;
    target.mTvTip = null;
    target.mTvShare = null;

    // The listeners are removed so a click after unbind cannot reach the activity through its
    // nulled fields.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llRoleView.setOnClickListener(null);
    llRoleView = null;
  }
}
