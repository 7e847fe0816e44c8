/*
 * Connects SelectMemberActivity to its layout by finding each bound view by id in source and
 * storing it, with the expected type, in the activity's field. It routes clicks on the back icon
 * and the confirm text to onViewClick. unbind, allowed only once, clears those fields and detaches
 * both listeners so the activity no longer holds the views.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class SelectMemberActivity_ViewBinding implements Unbinder {
  private SelectMemberActivity target;

  private View viewIvBack;

  private View viewTvOk;

  @UiThread
  public SelectMemberActivity_ViewBinding(final SelectMemberActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws, and the message
    // names the field.
    target.mIvMoreBack = Utils.findRequiredViewAsType(source, R.id.iv_more_back, "field 'mIvMoreBack'", ImageView.class);
    // vLine is declared as a plain View, so it is found without a type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.mTvNumberMoney = Utils.findRequiredViewAsType(source, R.id.tv_number_money, "field 'mTvNumberMoney'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDiscountCard = Utils.findRequiredViewAsType(source, R.id.tv_discount_card, "field 'mTvDiscountCard'", TextView.class);
    target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'mTvTicket'", TextView.class);
    target.rvDiscountCard = Utils.findRequiredViewAsType(source, R.id.rv_discount_card, "field 'rvDiscountCard'", RecyclerView.class);
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerView.class);
    // The back icon and confirm text are kept only as click sources, stored so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    // The debouncing listener ignores a second click that arrives before its re-enable runs on the
    // main thread, so a double tap on back or confirm reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMemberActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMoreBack = null;
    target.vLine = null;
    target.mTvNumberMoney = null;
    target.mTvTitle = null;
    target.mTvDiscountCard = null;
    target.mTvTicket = null;
    target.rvDiscountCard = null;
    target.rvTicket = null;

    // Listeners are removed before the view references are dropped, since the views cannot be
    // reached afterwards.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
