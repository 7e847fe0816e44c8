/*
 * Binds the channel bank-card form to its activity: the constructor fills the activity's fields
 * with views looked up by id from the given root, covering two photo slots, bank and branch
 * pickers, the account inputs, explanatory texts and the buttons. Six views send their taps to the
 * single onViewClicked method through listeners that ignore rapid repeat taps. unbind clears every
 * field and listener exactly once. A second call fails because the target reference is already
 * gone.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.NoEmojiEditText;

public class ChannelBankCardActivity_ViewBinding implements Unbinder {
  private ChannelBankCardActivity target;

  /**
   * The six click sources are kept here as plain Views, rlPhoto1, rlPhoto2, llBank, llBranchBank,
   * tvOk and tvLeft, so unbind can clear the listeners it set.
   */
  private View rlPhoto1View;

  private View rlPhoto2View;

  private View llBankView;

  private View llBranchBankView;

  private View tvOkView;

  private View tvLeftView;

  @UiThread
  public ChannelBankCardActivity_ViewBinding(final ChannelBankCardActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
    target.ivWatermark1 = Utils.findRequiredViewAsType(source, R.id.iv_watermark1, "field 'ivWatermark1'", ImageView.class);
    // The overlay is found untyped, so it is stored as a plain View and no cast can fail.
    target.viewOverlay1 = Utils.findRequiredView(source, R.id.view_overlay1, "field 'viewOverlay1'");
    target.ivTakePhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo1, "field 'ivTakePhoto1'", ImageView.class);
    View view;
    // The photo container is what receives taps, while the image and watermark views inside it are
    // bound only so the activity can update them.
    view = Utils.findRequiredView(source, R.id.rl_photo1, "field 'rlPhoto1' and method 'onViewClicked'");
    target.rlPhoto1 = Utils.castView(view, R.id.rl_photo1, "field 'rlPhoto1'", RelativeLayout.class);
    rlPhoto1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // Every listener in this constructor sends its tap to this same method, so the activity
        // has to branch on the id of the view it is passed.
        target.onViewClicked(v);
      }
    });
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
    target.ivWatermark2 = Utils.findRequiredViewAsType(source, R.id.iv_watermark2, "field 'ivWatermark2'", ImageView.class);
    target.viewOverlay2 = Utils.findRequiredView(source, R.id.view_overlay2, "field 'viewOverlay2'");
    target.ivTakePhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo2, "field 'ivTakePhoto2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_photo2, "field 'rlPhoto2' and method 'onViewClicked'");
    target.rlPhoto2 = Utils.castView(view, R.id.rl_photo2, "field 'rlPhoto2'", RelativeLayout.class);
    rlPhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank, "field 'llBank' and method 'onViewClicked'");
    target.llBank = Utils.castView(view, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    llBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both account inputs must be NoEmojiEditText in the layout; if they are any other type,
    // castView throws when the screen binds.
    target.edtAccountNo = Utils.findRequiredViewAsType(source, R.id.edt_account_no, "field 'edtAccountNo'", NoEmojiEditText.class);
    target.edtAccountName = Utils.findRequiredViewAsType(source, R.id.edt_account_name, "field 'edtAccountName'", NoEmojiEditText.class);
    target.tvBranchBank = Utils.findRequiredViewAsType(source, R.id.tv_branch_bank, "field 'tvBranchBank'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_branch_bank, "field 'llBranchBank' and method 'onViewClicked'");
    target.llBranchBank = Utils.castView(view, R.id.ll_branch_bank, "field 'llBranchBank'", LinearLayout.class);
    llBranchBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvStepContent = Utils.findRequiredViewAsType(source, R.id.tv_step_content, "field 'tvStepContent'", TextView.class);
    target.tvExplain1 = Utils.findRequiredViewAsType(source, R.id.tv_explain1, "field 'tvExplain1'", TextView.class);
    target.tvExplain2 = Utils.findRequiredViewAsType(source, R.id.tv_explain2, "field 'tvExplain2'", TextView.class);
    // The ids tv_explain1_1 and tv_explain2_1 map to the fields tvExplain11 and tvExplain21, so a
    // renamed id needs a change here and not only in the activity.
    target.tvExplain11 = Utils.findRequiredViewAsType(source, R.id.tv_explain1_1, "field 'tvExplain11'", TextView.class);
    target.tvExplain21 = Utils.findRequiredViewAsType(source, R.id.tv_explain2_1, "field 'tvExplain21'", TextView.class);
    // tv_left is bound only for its click and gets no field on the activity. That is why unbind
    // clears its listener but never nulls it on the target.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    ChannelBankCardActivity target = this.target;
    // A null target means unbind has already run. The exception stops the listener fields, which
    // are already null, from being dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field on the activity is nulled so the activity no longer holds views after
    // unbinding. This must cover every field set in the constructor.
    target.tvTitle = null;
    target.tvTop = null;
    target.tvStep = null;
    target.ivPic1 = null;
    target.ivWatermark1 = null;
    target.viewOverlay1 = null;
    target.ivTakePhoto1 = null;
    target.rlPhoto1 = null;
    target.ivPic2 = null;
    target.ivWatermark2 = null;
    target.viewOverlay2 = null;
    target.ivTakePhoto2 = null;
    target.rlPhoto2 = null;
    target.tvBank = null;
    target.llBank = null;
    target.edtAccountNo = null;
    target.edtAccountName = null;
    target.tvBranchBank = null;
    target.llBranchBank = null;
    target.tvOk = null;
    target.llContent = null;
    target.tvStepContent = null;
    target.tvExplain1 = null;
    target.tvExplain2 = null;
    target.tvExplain11 = null;
    target.tvExplain21 = null;

    // Listeners are removed in the same order they were added. Each field is nulled only after its
    // listener is cleared, because reversing that would throw a NullPointerException.
    rlPhoto1View.setOnClickListener(null);
    rlPhoto1View = null;
    rlPhoto2View.setOnClickListener(null);
    rlPhoto2View = null;
    llBankView.setOnClickListener(null);
    llBankView = null;
    llBranchBankView.setOnClickListener(null);
    llBranchBankView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
