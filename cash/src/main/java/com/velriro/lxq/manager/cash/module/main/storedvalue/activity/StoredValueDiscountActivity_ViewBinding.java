/*
 * Binds StoredValueDiscountActivity's back button, title, right label, tab layout and pager, and
 * routes back clicks to its onViewClicked. Only the back view is kept, so unbind can detach its
 * listener. unbind nulls the five fields and throws if called twice.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.flyco.tablayout.SlidingTabLayout;

public class StoredValueDiscountActivity_ViewBinding implements Unbinder {
   private StoredValueDiscountActivity target;

   private View viewIvBack;

   @UiThread
   public StoredValueDiscountActivity_ViewBinding(final StoredValueDiscountActivity target, View source) {
      this.target = target;

      View view;
      view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
      target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      viewIvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            // The activity's handler takes no view argument, so the click is forwarded without
            // one.
            target.onViewClicked();
         }
      });
      // These views are bound as fields only; tv_right gets no listener on this screen.
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
      target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      StoredValueDiscountActivity target = this.target;
      // Clearing target is what makes a second unbind throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.tabLayout = null;
      target.viewpager = null;

      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
   }
}
