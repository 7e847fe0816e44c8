/*
 * Wires the add-shop screen's widgets into its activity and routes their clicks to it. The
 * constructor looks up the title, shop name, area and address views in the source view and stores
 * them in the target's fields. It then attaches debouncing click listeners to the area, back and
 * confirm views, and every one of them calls the target's single onViewClicked. The three
 * clickable views are kept in fields so that unbind can detach their listeners later.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class AddShopActivity_ViewBinding implements Unbinder {
  private AddShopActivity target;

  private View backView;

  private View areaView;

  private View okView;

  @UiThread
  public AddShopActivity_ViewBinding(final AddShopActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'mEtShopName'", EditText.class);
    // The area text view is both a bound field and a click source, so it is found once, cast to
    // TextView, and also kept as areaView.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, R.id.tv_area, "field 'mTvArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    // The back button is only a click source, so no target field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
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
    AddShopActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtShopName = null;
    target.mTvArea = null;
    target.mEtAddress = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // on to it.
    backView.setOnClickListener(null);
    backView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
