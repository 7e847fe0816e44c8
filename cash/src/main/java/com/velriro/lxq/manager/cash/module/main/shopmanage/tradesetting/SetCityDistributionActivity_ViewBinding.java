/*
 * Binds the distribution activity's views and click handlers in ButterKnife's generated form. The
 * constructor looks up five views into the target's fields and gives each of three clickable views
 * a debouncing listener that calls target.onViewClicked, which then switches on the view id.
 * unbind clears the fields and detaches the listeners; a second call throws.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class SetCityDistributionActivity_ViewBinding implements Unbinder {
  private SetCityDistributionActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View viewIvBack;

  private View viewLlDistributionArea;

  private View viewTvOk;

  @UiThread
  public SetCityDistributionActivity_ViewBinding(final SetCityDistributionActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when a required view is
    // missing or has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDistributionArea = Utils.findRequiredViewAsType(source, R.id.tv_distribution_area, "field 'mTvDistributionArea'", TextView.class);
    target.mEtDistributionFee = Utils.findRequiredViewAsType(source, R.id.edt_distribution_fee, "field 'mEtDistributionFee'", EditText.class);
    target.mEtMiniFee = Utils.findRequiredViewAsType(source, R.id.edt_mini_fee, "field 'mEtMiniFee'", EditText.class);
    target.mEtFullFree = Utils.findRequiredViewAsType(source, R.id.edt_full_free, "field 'mEtFullFree'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // DebouncingOnClickListener filters out rapid repeat clicks before forwarding them here.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distribution_area, "method 'onViewClicked'");
    viewLlDistributionArea = view;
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
    // target is cleared right after this check, so unbind works once and throws on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDistributionArea = null;
    target.mEtDistributionFee = null;
    target.mEtMiniFee = null;
    target.mEtFullFree = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlDistributionArea.setOnClickListener(null);
    viewLlDistributionArea = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
