/*
 * Connects GiftCardDetailActivity to its layout: the constructor finds each required view by id,
 * assigns it to the activity's field, and sends clicks on five views to onViewClicked through
 * debouncing listeners. unbind reverses this, clearing the activity's fields and removing those
 * listeners. References to the clickable views are kept here as well, so their listeners can still
 * be removed after the activity's own fields are nulled. One instance serves one activity and can
 * be unbound once.
 */
package com.velriro.lxq.manager.cash.module.main.giftcard;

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
import com.velriro.lxq.manager.cash.widget.SwitchButton;

/**
 * Holds the activity and the click views between construction and unbind; every method must run on
 * the UI thread.
 */
public class GiftCardDetailActivity_ViewBinding implements Unbinder {
  private GiftCardDetailActivity target;

  /**
   * Kept for each clickable view, including the two with no activity field, so unbind can reach
   * them.
   */
  private View ivBackView;

  private View tvRightView;

  private View tvShareView;

  private View tvEditView;

  private View llReceiveUserView;

  @UiThread
  public GiftCardDetailActivity_ViewBinding(final GiftCardDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_right is both a field and a click target, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener lets only one of several clicks arriving in quick succession through
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mIvGiftHead = Utils.findRequiredViewAsType(source, R.id.iv_gift_head, "field 'mIvGiftHead'", ImageView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mTvGiftTime = Utils.findRequiredViewAsType(source, R.id.tv_gift_time, "field 'mTvGiftTime'", TextView.class);
    target.mTvPublishNum = Utils.findRequiredViewAsType(source, R.id.tv_publish_num, "field 'mTvPublishNum'", TextView.class);
    target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
    target.mTvTakenCount = Utils.findRequiredViewAsType(source, R.id.tv_taken_count, "field 'mTvTakenCount'", TextView.class);
    target.mTvCheckedCount = Utils.findRequiredViewAsType(source, R.id.tv_checked_count, "field 'mTvCheckedCount'", TextView.class);
    target.mTvTakenUseCount = Utils.findRequiredViewAsType(source, R.id.tv_taken_use_count, "field 'mTvTakenUseCount'", TextView.class);
    target.mSbtnPushDetail = Utils.findRequiredViewAsType(source, R.id.sbtn_push_detail, "field 'mSbtnPushDetail'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back, tv_edit and ll_receive_user have no field in the activity; they are looked up only
    // to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_user, "method 'onViewClicked'");
    llReceiveUserView = view;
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
    GiftCardDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLlRoot = null;
    target.mTvCard = null;
    target.mIvGiftHead = null;
    target.mTvGiftName = null;
    target.mTvGiftTime = null;
    target.mTvPublishNum = null;
    target.mTvCondition = null;
    target.mTvTakenCount = null;
    target.mTvCheckedCount = null;
    target.mTvTakenUseCount = null;
    target.mSbtnPushDetail = null;
    target.tvShare = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // the click handlers.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    llReceiveUserView.setOnClickListener(null);
    llReceiveUserView = null;
  }
}
