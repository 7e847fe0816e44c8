/*
 * Connects AddStoredValueDiscountActivity's view fields to the inflated layout and routes clicks
 * on the back, right, validity and OK views to its onViewClicked. The constructor looks up each
 * view by id, casts it to the field's type and keeps the four clickable views so unbind can detach
 * their listeners. unbind nulls the activity's fields and the kept views, and may run only once.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.XEditText;

public class AddStoredValueDiscountActivity_ViewBinding implements Unbinder {
   /**
    * The bound activity; unbind sets it to null, and the guard there checks for that null.
    */
   private AddStoredValueDiscountActivity target;

   private View viewIvBack;

   private View viewTvOk;

   private View viewTvRight;

   private View viewLlValidity;

   @UiThread
   public AddStoredValueDiscountActivity_ViewBinding(final AddStoredValueDiscountActivity target, View source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from the layout; the description string names
      // the field and method for that error.
      view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
      target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      viewIvBack = view;
      // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on
      // OK does not start two saves at once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // The title, amount fields and validity label are bound as fields only, with no listeners.
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
      viewTvRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.edtTopUpValue = Utils.findRequiredViewAsType(source, R.id.edt_top_up_value, "field 'edtTopUpValue'", XEditText.class);
      target.edtDonateValue = Utils.findRequiredViewAsType(source, R.id.edt_donate_value, "field 'edtDonateValue'", XEditText.class);
      target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ll_validity, "field 'llValidity' and method 'onViewClicked'");
      target.llValidity = Utils.castView(view, R.id.ll_validity, "field 'llValidity'", LinearLayout.class);
      viewLlValidity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
      target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
      viewTvOk = view;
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
      AddStoredValueDiscountActivity target = this.target;
      // A second unbind throws, because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.edtTopUpValue = null;
      target.edtDonateValue = null;
      target.tvValidity = null;
      target.llValidity = null;
      target.tvOk = null;

      // Listeners are detached before the views are dropped so the views stop referencing the
      // activity through the click callbacks.
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewTvRight.setOnClickListener(null);
      viewTvRight = null;
      viewLlValidity.setOnClickListener(null);
      viewLlValidity = null;
      viewTvOk.setOnClickListener(null);
      viewTvOk = null;
   }
}
