/*
 * Binds StoredValueActivity's title, SwitchButton and two summary labels, and sends clicks on the
 * back button, the discount row and the user row to its onViewClicked(View). The clickable views
 * are kept only so unbind can remove their listeners, and none of the three is stored on the
 * activity. unbind clears the four fields and the listeners, and throws if called a second time.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.SwitchButton;

public class StoredValueActivity_ViewBinding implements Unbinder {
   private StoredValueActivity target;

   private View viewIvBack;

   private View viewDiscount;

   private View viewUser;

   @UiThread
   public StoredValueActivity_ViewBinding(final StoredValueActivity target, View source) {
      this.target = target;

      View view;
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.sbtnOpen = Utils.findRequiredViewAsType(source, R.id.sbtn_open, "field 'sbtnOpen'", SwitchButton.class);
      target.tvMemberStoredValueDiscount = Utils.findRequiredViewAsType(source, R.id.tv_member_stored_value_discount, "field 'tvMemberStoredValueDiscount'", TextView.class);
      target.tvMemberStoredValueUser = Utils.findRequiredViewAsType(source, R.id.tv_member_stored_value_user, "field 'tvMemberStoredValueUser'", TextView.class);
      // The back view is looked up only to attach the click, so no activity field receives it.
      view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewIvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // The discount and user rows share one click method; onViewClicked tells them apart by the
      // view passed in.
      view = Utils.findRequiredView(source, R.id.ll_member_stored_value_discount, "method 'onViewClicked'");
      viewDiscount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.ll_member_stored_value_user, "method 'onViewClicked'");
      viewUser = view;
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
      StoredValueActivity target = this.target;
      // The guard makes a repeated unbind an IllegalStateException rather than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tvTitle = null;
      target.sbtnOpen = null;
      target.tvMemberStoredValueDiscount = null;
      target.tvMemberStoredValueUser = null;

      // Each kept view loses its listener before its reference is dropped.
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewDiscount.setOnClickListener(null);
      viewDiscount = null;
      viewUser.setOnClickListener(null);
      viewUser = null;
   }
}
