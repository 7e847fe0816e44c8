/*
 * Connects the activity's annotated fields and click handler to the views of its layout. The
 * constructor finds each required view by id, casts it to the field's type and stores it in the
 * activity. For the five clickable views it also installs a debouncing listener that forwards to
 * onViewClicked, and keeps those views here. unbind reverses this: it nulls the activity's fields,
 * then detaches and drops the listeners. It may run only once.
 */
package com.velriro.lxq.manager.cash.module.main.countingcard;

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

public class CountingCardDetailActivity_ViewBinding implements Unbinder {
  private CountingCardDetailActivity target;

  private View viewTvRight;

  private View viewTvOk;

  private View viewTvShare;

  private View viewLlReceiveUser;

  private View viewIvBack;

  /**
   * Every lookup is required, so a layout missing one of these ids fails here with a message
   * naming the field or method, not later with a null view.
   */
  @UiThread
  public CountingCardDetailActivity_ViewBinding(final CountingCardDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", RoundedImageView.class);
    target.mLlroot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlroot'", LinearLayout.class);
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTvUseTime'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'mTvCardTitle'", TextView.class);
    target.mTvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'mTvActiveTime'", TextView.class);
    target.mTvReceiveConfition = Utils.findRequiredViewAsType(source, R.id.tv_receive_confition, "field 'mTvReceiveConfition'", TextView.class);
    target.tvReceiveUser = Utils.findRequiredViewAsType(source, R.id.tv_receive_user, "field 'tvReceiveUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.tv_ok, "field 'mTvEdit'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSbtnIsRelease = Utils.findRequiredViewAsType(source, R.id.sbtn_is_release, "field 'mSbtnIsRelease'", SwitchButton.class);
    // Back and the receive-user row have no field, so only the view is kept, for unbinding.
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
    CountingCardDetailActivity target = this.target;
    // The target reference doubles as a guard: a second unbind throws instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvBackground = null;
    target.mLlroot = null;
    target.mTvUseTime = null;
    target.mTvLevel = null;
    target.mTvCardTitle = null;
    target.mTvActiveTime = null;
    target.mTvReceiveConfition = null;
    target.tvReceiveUser = null;
    target.tvShare = null;
    target.mTvEdit = null;
    target.mSbtnIsRelease = null;

    // The listeners are removed as well as the references dropped, because each anonymous listener
    // captures the activity and would otherwise keep it reachable from the views.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlReceiveUser.setOnClickListener(null);
    viewLlReceiveUser = null;
  }
}
