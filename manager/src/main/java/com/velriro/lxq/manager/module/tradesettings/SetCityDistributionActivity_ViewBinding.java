/*
 * Binds SetCityDistributionActivity's views. The constructor stores five views in the activity's
 * fields and sends clicks on three views to onViewClicked; unbind undoes both steps. Each
 * findRequired lookup throws if the id is missing from the layout, so the layout must contain all
 * eight ids. The three clickable views are kept in fields only so that unbind can remove their
 * listeners. unbind can run once per binding, because it nulls target and a second call throws.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class SetCityDistributionActivity_ViewBinding implements Unbinder {
  private SetCityDistributionActivity target;

  private View viewTvLeft;

  private View viewDistributionArea;

  private View viewTvOk;

  @UiThread
  public SetCityDistributionActivity_ViewBinding(final SetCityDistributionActivity target,
      View source) {
    this.target = target;

    // One local variable is reused for each clickable view, and each view is also saved to its own
    // field for unbind.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDistributionArea = Utils.findRequiredViewAsType(source, R.id.tv_distribution_area, "field 'mTvDistributionArea'", TextView.class);
    target.mEtDistributionFee = Utils.findRequiredViewAsType(source, R.id.edt_distribution_fee, "field 'mEtDistributionFee'", EditText.class);
    target.mEtMiniFee = Utils.findRequiredViewAsType(source, R.id.edt_mini_fee, "field 'mEtMiniFee'", EditText.class);
    target.mEtFullFree = Utils.findRequiredViewAsType(source, R.id.edt_full_free, "field 'mEtFullFree'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
    // A debouncing listener drops another click that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distribution_area, "method 'onViewClicked'");
    viewDistributionArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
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
    SetCityDistributionActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDistributionArea = null;
    target.mEtDistributionFee = null;
    target.mEtMiniFee = null;
    target.mEtFullFree = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable after unbinding.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewDistributionArea.setOnClickListener(null);
    viewDistributionArea = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
