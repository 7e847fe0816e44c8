/*
 * Connects the views under a source view to a ShopAddressConfirmActivity's fields and sends clicks
 * on the back icon, the area row and the confirm text to its onViewClicked. The constructor must
 * finish before the activity reads those fields. unbind reverses the work and may run only once
 * per binding.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

/**
 * Links the views to ShopAddressConfirmActivity's fields and routes the three clickable views to
 * onViewClicked.
 */
public class ShopAddressConfirmActivity_ViewBinding implements Unbinder {
  private ShopAddressConfirmActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners; the other views need no
   * cleanup.
   */
  private View view2131231391;

  private View view2131231136;

  private View view2131230853;

  @UiThread
  public ShopAddressConfirmActivity_ViewBinding(final ShopAddressConfirmActivity target,
      View source) {
    // target is kept so that unbind clears the fields of the same activity that was bound.
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is absent under source, so the bind fails fast. The
    // description string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The raw view is kept here because unbind nulls target.ivBack before it removes this
    // listener.
    view2131231391 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, so onViewClicked must
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one call. It throws if the view is missing or
    // is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    view2131231136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
    target.llDetailAddress = Utils.findRequiredViewAsType(source, R.id.ll_detail_address, "field 'llDetailAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131230853 = view;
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
    ShopAddressConfirmActivity target = this.target;
    // Unbinding twice is an error. target is cleared first, so a repeated call throws here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvArea = null;
    target.llArea = null;
    target.edtAddress = null;
    target.llDetailAddress = null;
    target.tvOk = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    view2131231391.setOnClickListener(null);
    view2131231391 = null;
    view2131231136.setOnClickListener(null);
    view2131231136 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
  }
}
