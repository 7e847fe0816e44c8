/*
 * Binds HomeActivity to its layout. The constructor looks up tabLayout and frame in the source
 * view and assigns them to the activity's fields, failing if either is missing or of the wrong
 * type. unbind clears both fields and the target.
 */
package com.velriro.lxq.manager.cash.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.flyco.tablayout.CommonTabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mFrame = null;
  }
}
