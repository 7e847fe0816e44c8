/*
 * Binds ChannelContractActivity's view fields and wires its click handling. The constructor looks
 * up each view by id in source, casts it to the field's type, and gives four clickable views a
 * debouncing listener that forwards to onViewClicked, which dispatches by id. unbind clears every
 * field and removes those listeners. Calling unbind twice throws.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.SwitchButton;

public class ChannelContractActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ChannelContractActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners. For tv_left this is
   * the only reference, since the activity has no field for it.
   */
  private View photoClickView;
  private View okClickView;
  private View nextClickView;
  private View leftClickView;

  @UiThread
  public ChannelContractActivity_ViewBinding(final ChannelContractActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvContractNum = Utils.findRequiredViewAsType(source, R.id.tv_contract_num, "field 'tvContractNum'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivWatermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'ivWatermark'", ImageView.class);
    target.viewOverlay = Utils.findRequiredView(source, R.id.view_overlay, "field 'viewOverlay'");
    target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);

    // rl_photo is both a field and a click target: it is found once as a View, cast to
    // RelativeLayout for the field, then given the listener.
    View view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onViewClicked'");
    target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    photoClickView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.tvStepContent = Utils.findRequiredViewAsType(source, R.id.tv_step_content, "field 'tvStepContent'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.sbtnOpen = Utils.findRequiredViewAsType(source, R.id.sbtn_open, "field 'sbtnOpen'", SwitchButton.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);

    // tv_left is bound only for its click, which makes onViewClicked finish the activity.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    // The field is copied and cleared before any other work, so a repeated call fails at the null
    // check instead of clearing twice.
    ChannelContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStep = null;
    target.tvLabel = null;
    target.tvContractNum = null;
    target.tvContent = null;
    target.ivPic = null;
    target.ivWatermark = null;
    target.viewOverlay = null;
    target.ivTakePhoto = null;
    target.rlPhoto = null;
    target.tvOk = null;
    target.tvNext = null;
    target.tvStepContent = null;
    target.tvTop = null;
    target.sbtnOpen = null;
    target.rlContent = null;
    target.tvRight = null;
    target.tvExplain = null;

    // Removing the listeners keeps the views from holding a reference to the activity through
    // target after unbinding.
    photoClickView.setOnClickListener(null);
    photoClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    leftClickView.setOnClickListener(null);
    leftClickView = null;
  }
}
