/*
 * Connects SelfLiftActivity's annotated fields and click handler to views under a given root, and
 * releases them. The constructor finds the title text and the switch by id, failing if either is
 * missing or of the wrong type. It routes clicks on the left title button through a debouncing
 * listener to onViewClicked. unbind nulls the fields and that listener; a second call throws
 * IllegalStateException.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.SwitchButton;

public class SelfLiftActivity_ViewBinding implements Unbinder {
  private SelfLiftActivity target;
  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View viewLeft;

  @UiThread
  public SelfLiftActivity_ViewBinding(final SelfLiftActivity target, View source) {
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mSbDelivery = Utils.findRequiredViewAsType(source, R.id.sb_delivery, "field 'mSbDelivery'", SwitchButton.class);
    View view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    this.viewLeft = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfLiftActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;
    target.tvTitle = null;
    target.mSbDelivery = null;
    this.viewLeft.setOnClickListener(null);
    this.viewLeft = null;
  }
}
