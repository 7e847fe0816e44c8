/*
 * Binds the detail screen's views into DiscountCardDetailActivity fields and sends clicks from
 * five views to the activity's one onViewClicked(View) handler. The constructor looks up each view
 * in source by id and fails if a required view is missing or has the wrong type. It keeps the
 * clickable views in its own fields so that unbind can later remove their listeners. unbind is
 * meant to run once after construction: it clears the activity's view fields and the listeners,
 * and a second call throws.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.util.roundedimageview.RoundedImageView;
import com.velriro.lxq.manager.cash.widget.SwitchButton;

public class DiscountCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which also marks the binding
   * as already cleared.
   */
  private DiscountCardDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; iv_back and ll_receive_user have no
   * matching field in the activity.
   */
  private View viewIvBack;

  private View viewTvRight;

  private View viewTvOk;

  private View viewLlReceiveUser;

  private View viewTvShare;

  /**
   * Must run on the UI thread, and source must be the inflated layout that contains every id
   * looked up below.
   */
  @UiThread
  public DiscountCardDetailActivity_ViewBinding(final DiscountCardDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description string only feeds the exception message if tv_right is absent; the same view
    // is then cast to TextView and also wired for clicks.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view, so onViewClicked has to tell the five sources
        // apart by their ids.
        target.onViewClicked(v);
      }
    });
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", RoundedImageView.class);
    target.mLlroot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlroot'", LinearLayout.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'mTvCardTitle'", TextView.class);
    target.mTvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'mTvActiveTime'", TextView.class);
    target.mTvReceiveConfition = Utils.findRequiredViewAsType(source, R.id.tv_receive_confition, "field 'mTvReceiveConfition'", TextView.class);
    target.tvReceiveUser = Utils.findRequiredViewAsType(source, R.id.tv_receive_user, "field 'tvReceiveUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.tv_ok, "field 'mTvEdit'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSbtnIsRelease = Utils.findRequiredViewAsType(source, R.id.sbtn_is_release, "field 'mSbtnIsRelease'", SwitchButton.class);
    // Nothing is assigned to the activity here; this lookup exists only to attach the back-button
    // click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_user, "method 'onViewClicked'");
    viewLlReceiveUser = view;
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
    DiscountCardDetailActivity target = this.target;
    // A second unbind would otherwise go on to call setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as used up before the fields are cleared.
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvBackground = null;
    target.mLlroot = null;
    target.mTvLevel = null;
    target.mTvCardTitle = null;
    target.mTvActiveTime = null;
    target.mTvReceiveConfition = null;
    target.tvReceiveUser = null;
    target.mTvEdit = null;
    target.tvShare = null;
    target.mSbtnIsRelease = null;

    // The anonymous listeners capture the activity, so each is removed from its view before the
    // reference is dropped; otherwise the view would keep the activity reachable.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlReceiveUser.setOnClickListener(null);
    viewLlReceiveUser = null;
  }
}
