/*
 * Connects MyFragment's header views (back arrow, title, avatar, name, phone, shop name) to its
 * fields and sends taps on ten rows to MyFragment.onViewClicked. Each handler passes the tapped
 * view itself, so one method serves all ten. Every clickable view is also stored in a field of
 * this class, so unbind can detach its listener. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.velriro.lxq.manager.cash.module.home.framgent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View viewRlUser;

  private View viewRlStore;

  private View viewTvSetting;

  private View viewTvAboutUs;

  private View viewTvFeedback;

  private View viewTvCallService;

  private View viewTvMerchantHelp;

  private View viewTvBroadcastKits;

  private View viewTvExceptions;

  private View viewTvPrivacyPolicy;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn; its value is copied into the matching
    // field before the next lookup.
    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.nTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'nTvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // This row is bound only to a method, not to a field, so the view is found and kept here but
    // never assigned to target.
    view = Utils.findRequiredView(source, R.id.rl_user, "method 'onViewClicked'");
    viewRlUser = view;
    // Debouncing drops a tap that arrives too soon after another, so a double tap does not open
    // two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining nine rows repeat the same pattern: a required lookup, a stored reference, and
    // a debounced call to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_store, "method 'onViewClicked'");
    viewRlStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    viewTvAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_service, "method 'onViewClicked'");
    viewTvCallService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merchant_help, "method 'onViewClicked'");
    viewTvMerchantHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_broadcast_kits, "method 'onViewClicked'");
    viewTvBroadcastKits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exceptions, "method 'onViewClicked'");
    viewTvExceptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last bound row; unbind must detach the same ten views that are attached here.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewTvPrivacyPolicy = view;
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
    MyFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it no longer holds views from the destroyed
    // layout.
    target.mIvBack = null;
    target.nTvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTelephone = null;
    target.tvShopName = null;

    // Each anonymous listener captures target, so its listener is removed before the stored view
    // reference is dropped; otherwise the views would keep the fragment reachable.
    viewRlUser.setOnClickListener(null);
    viewRlUser = null;
    viewRlStore.setOnClickListener(null);
    viewRlStore = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvAboutUs.setOnClickListener(null);
    viewTvAboutUs = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
    viewTvCallService.setOnClickListener(null);
    viewTvCallService = null;
    viewTvMerchantHelp.setOnClickListener(null);
    viewTvMerchantHelp = null;
    viewTvBroadcastKits.setOnClickListener(null);
    viewTvBroadcastKits = null;
    viewTvExceptions.setOnClickListener(null);
    viewTvExceptions = null;
    // After this line no field of this class refers to a view or to the fragment.
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
  }
}
