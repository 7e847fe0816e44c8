/*
 * Connects ChannelBankCardActivity's view fields and its click handler to its layout. The
 * constructor looks up 26 views by id, casts each to its declared type (including NoEmojiEditText
 * for the account number and account name inputs), and stores them on the activity. It then
 * attaches debounced listeners that all route to onViewClicked. Six views take clicks: the two
 * photo areas, the bank and branch-bank rows, the OK button and the back icon. unbind reverses
 * both steps and may be called only once.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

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

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.NoEmojiEditText;

/**
 * Each of these views matches one clickable id. They are kept here because unbind nulls the
 * activity's own fields before detaching listeners, and iv_back has no activity field at all.
 */
public class ChannelBankCardActivity_ViewBinding implements Unbinder {
    private View ivBackView;
    private View llBankView;
    private View llBranchBankView;
    private View rlPhoto1View;
    private View rlPhoto2View;
    /**
     * A non-null target means the bindings are active; unbind sets it to null, and any later call
     * throws.
     */
    private ChannelBankCardActivity target;
    private View tvOkView;

    @UiThread
    public ChannelBankCardActivity_ViewBinding(final ChannelBankCardActivity channelBankCardActivity, View view) {
        this.target = channelBankCardActivity;
        // A plain lookup like this throws IllegalStateException naming 'tvTitle' if the id is
        // missing or the view is not a TextView.
        channelBankCardActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        channelBankCardActivity.tvTop = Utils.findRequiredViewAsType(view, R.id.tv_top, "field 'tvTop'", TextView.class);
        channelBankCardActivity.tvStep = Utils.findRequiredViewAsType(view, R.id.tv_step, "field 'tvStep'", TextView.class);
        channelBankCardActivity.ivPic1 = Utils.findRequiredViewAsType(view, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
        channelBankCardActivity.ivWatermark1 = Utils.findRequiredViewAsType(view, R.id.iv_watermark1, "field 'ivWatermark1'", ImageView.class);
        // viewOverlay1 is declared as a plain View, so no cast is needed.
        channelBankCardActivity.viewOverlay1 = Utils.findRequiredView(view, R.id.view_overlay1, "field 'viewOverlay1'");
        channelBankCardActivity.ivTakePhoto1 = Utils.findRequiredViewAsType(view, R.id.iv_take_photo1, "field 'ivTakePhoto1'", ImageView.class);
        // rl_photo1 is both stored as a RelativeLayout and made clickable; the description names
        // the field and the method, so a missing id reports both.
        View photo1View = Utils.findRequiredView(view, R.id.rl_photo1, "field 'rlPhoto1' and method 'onViewClicked'");
        channelBankCardActivity.rlPhoto1 = Utils.castView(photo1View, R.id.rl_photo1, "field 'rlPhoto1'", RelativeLayout.class);
        this.rlPhoto1View = photo1View;
        // onViewClicked receives the clicked view and must tell the six sources apart by id,
        // because they all share this one handler.
        photo1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                channelBankCardActivity.onViewClicked(view2);
            }
        });
        channelBankCardActivity.ivPic2 = Utils.findRequiredViewAsType(view, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
        channelBankCardActivity.ivWatermark2 = Utils.findRequiredViewAsType(view, R.id.iv_watermark2, "field 'ivWatermark2'", ImageView.class);
        // The second photo slot mirrors the first: picture, watermark, overlay, camera icon and a
        // clickable RelativeLayout.
        channelBankCardActivity.viewOverlay2 = Utils.findRequiredView(view, R.id.view_overlay2, "field 'viewOverlay2'");
        channelBankCardActivity.ivTakePhoto2 = Utils.findRequiredViewAsType(view, R.id.iv_take_photo2, "field 'ivTakePhoto2'", ImageView.class);
        View photo2View = Utils.findRequiredView(view, R.id.rl_photo2, "field 'rlPhoto2' and method 'onViewClicked'");
        channelBankCardActivity.rlPhoto2 = Utils.castView(photo2View, R.id.rl_photo2, "field 'rlPhoto2'", RelativeLayout.class);
        this.rlPhoto2View = photo2View;
        photo2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                channelBankCardActivity.onViewClicked(view2);
            }
        });
        // tvBank is a plain label; the click listener goes on ll_bank, not on tv_bank.
        channelBankCardActivity.tvBank = Utils.findRequiredViewAsType(view, R.id.tv_bank, "field 'tvBank'", TextView.class);
        View bankView = Utils.findRequiredView(view, R.id.ll_bank, "field 'llBank' and method 'onViewClicked'");
        channelBankCardActivity.llBank = Utils.castView(bankView, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
        this.llBankView = bankView;
        bankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                channelBankCardActivity.onViewClicked(view2);
            }
        });
        // Both inputs must be NoEmojiEditText in the layout, or the cast fails with
        // IllegalStateException.
        channelBankCardActivity.edtAccountNo = Utils.findRequiredViewAsType(view, R.id.edt_account_no, "field 'edtAccountNo'", NoEmojiEditText.class);
        channelBankCardActivity.edtAccountName = Utils.findRequiredViewAsType(view, R.id.edt_account_name, "field 'edtAccountName'", NoEmojiEditText.class);
        channelBankCardActivity.tvBranchBank = Utils.findRequiredViewAsType(view, R.id.tv_branch_bank, "field 'tvBranchBank'", TextView.class);
        View branchBankView = Utils.findRequiredView(view, R.id.ll_branch_bank, "field 'llBranchBank' and method 'onViewClicked'");
        channelBankCardActivity.llBranchBank = Utils.castView(branchBankView, R.id.ll_branch_bank, "field 'llBranchBank'", LinearLayout.class);
        this.llBranchBankView = branchBankView;
        branchBankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                channelBankCardActivity.onViewClicked(view2);
            }
        });
        View okView = Utils.findRequiredView(view, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        channelBankCardActivity.tvOk = Utils.castView(okView, R.id.tv_ok, "field 'tvOk'", TextView.class);
        this.tvOkView = okView;
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                channelBankCardActivity.onViewClicked(view2);
            }
        });
        // llContent and tvStepContent are bound without listeners; the activity may change them,
        // but they take no clicks here.
        channelBankCardActivity.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        channelBankCardActivity.tvStepContent = Utils.findRequiredViewAsType(view, R.id.tv_step_content, "field 'tvStepContent'", TextView.class);
        channelBankCardActivity.tvExplain1 = Utils.findRequiredViewAsType(view, R.id.tv_explain1, "field 'tvExplain1'", TextView.class);
        channelBankCardActivity.tvExplain2 = Utils.findRequiredViewAsType(view, R.id.tv_explain2, "field 'tvExplain2'", TextView.class);
        // The ids tv_explain1_1 and tv_explain2_1 map to the fields tvExplain11 and tvExplain21.
        channelBankCardActivity.tvExplain11 = Utils.findRequiredViewAsType(view, R.id.tv_explain1_1, "field 'tvExplain11'", TextView.class);
        channelBankCardActivity.tvExplain21 = Utils.findRequiredViewAsType(view, R.id.tv_explain2_1, "field 'tvExplain21'", TextView.class);
        // iv_back is wired for clicks only. The description names no field and nothing on the
        // activity is assigned, so this view is reachable only through ivBackView.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        this.ivBackView = backView;
        // The debounce state is shared across all these listeners, so a tap on back right after OK
        // is dropped until the first click has been handled.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                channelBankCardActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears all 26 activity fields first, then detaches the six listeners and drops the saved
        // views. target is nulled at the start, so a second call throws instead of running again.
        ChannelBankCardActivity channelBankCardActivity = this.target;
        if (channelBankCardActivity != null) {
            this.target = null;
            channelBankCardActivity.tvTitle = null;
            channelBankCardActivity.tvTop = null;
            channelBankCardActivity.tvStep = null;
            channelBankCardActivity.ivPic1 = null;
            channelBankCardActivity.ivWatermark1 = null;
            channelBankCardActivity.viewOverlay1 = null;
            channelBankCardActivity.ivTakePhoto1 = null;
            channelBankCardActivity.rlPhoto1 = null;
            channelBankCardActivity.ivPic2 = null;
            channelBankCardActivity.ivWatermark2 = null;
            channelBankCardActivity.viewOverlay2 = null;
            channelBankCardActivity.ivTakePhoto2 = null;
            channelBankCardActivity.rlPhoto2 = null;
            channelBankCardActivity.tvBank = null;
            channelBankCardActivity.llBank = null;
            channelBankCardActivity.edtAccountNo = null;
            channelBankCardActivity.edtAccountName = null;
            channelBankCardActivity.tvBranchBank = null;
            channelBankCardActivity.llBranchBank = null;
            channelBankCardActivity.tvOk = null;
            channelBankCardActivity.llContent = null;
            channelBankCardActivity.tvStepContent = null;
            channelBankCardActivity.tvExplain1 = null;
            channelBankCardActivity.tvExplain2 = null;
            channelBankCardActivity.tvExplain11 = null;
            channelBankCardActivity.tvExplain21 = null;
            // Removing each listener releases its hold on the activity, for views that might
            // outlive it.
            this.rlPhoto1View.setOnClickListener(null);
            this.rlPhoto1View = null;
            this.rlPhoto2View.setOnClickListener(null);
            this.rlPhoto2View = null;
            this.llBankView.setOnClickListener(null);
            this.llBankView = null;
            this.llBranchBankView.setOnClickListener(null);
            this.llBranchBankView = null;
            this.tvOkView.setOnClickListener(null);
            this.tvOkView = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
