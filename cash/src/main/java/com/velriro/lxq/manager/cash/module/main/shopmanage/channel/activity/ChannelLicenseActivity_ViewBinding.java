/*
 * Binds a ChannelLicenseActivity's views and click handling to its layout, and later releases
 * them. The constructor looks up each required view by id under source, casts it to the field's
 * type and stores it on target. Five views (rlPhoto, llStartTime, llEndTime, tvOk and the back
 * view) also get a debounced listener that forwards to target.onViewClicked. Those five are kept
 * in private fields so unbind can detach their listeners. unbind may run only once per instance; a
 * second call throws.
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

public class ChannelLicenseActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null afterwards marks the binding as cleared.
     */
    private ChannelLicenseActivity target;

    /**
     * Each clickable view is kept here so unbind can remove its listener. For iv_back this is the
     * only reference, since target has no field for it.
     */
    private View viewRlPhoto;
    private View viewLlStartTime;
    private View viewLlEndTime;
    private View viewTvOk;
    private View viewIvBack;

    /**
     * Must run on the UI thread. A required view missing from source makes the lookup throw, and
     * the description string names the field or method involved.
     */
    @UiThread
    public ChannelLicenseActivity_ViewBinding(final ChannelLicenseActivity target, View source) {
        this.target = target;

        View view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.ivWatermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'ivWatermark'", ImageView.class);
        target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
        target.viewOverlay = Utils.findRequiredView(source, R.id.view_overlay, "field 'viewOverlay'");
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        // For a view that is both a field and a click source, the view is fetched once, then cast,
        // stored on target, kept locally and given a listener. The description names both the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onViewClicked'");
        target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
        viewRlPhoto = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same target method, so it must tell the clicked
                // views apart by the view passed in.
                target.onViewClicked(p0);
            }
        });
        target.edtCompanyName = Utils.findRequiredViewAsType(source, R.id.edt_company_name, "field 'edtCompanyName'", NoEmojiEditText.class);
        target.edtLicenseNum = Utils.findRequiredViewAsType(source, R.id.edt_license_num, "field 'edtLicenseNum'", NoEmojiEditText.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        // The start and end time rows are bound as clickable containers, while tvStartTime and
        // tvEndTime are bound only as plain fields.
        view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
        target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
        viewLlStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
        target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        viewLlEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtLegalPerson = Utils.findRequiredViewAsType(source, R.id.edt_legal_person, "field 'edtLegalPerson'", NoEmojiEditText.class);
        target.edtBusinessScope = Utils.findRequiredViewAsType(source, R.id.edt_business_scope, "field 'edtBusinessScope'", NoEmojiEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
        target.tvStepContent = Utils.findRequiredViewAsType(source, R.id.tv_step_content, "field 'tvStepContent'", TextView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
        // The back view is bound only for its click method, so it is found but never cast or
        // assigned to target.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and then nulled, so a repeated call sees null and throws
        // instead of clearing twice.
        ChannelLicenseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the activity's references to its views once the binding
        // ends.
        target.tvContent = null;
        target.llContent = null;
        target.tvTitle = null;
        target.ivPic = null;
        target.ivWatermark = null;
        target.ivTakePhoto = null;
        target.viewOverlay = null;
        target.tvExplain = null;
        target.rlPhoto = null;
        target.edtCompanyName = null;
        target.edtLicenseNum = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.llStartTime = null;
        target.llEndTime = null;
        target.edtLegalPerson = null;
        target.edtBusinessScope = null;
        target.tvOk = null;
        target.tvContentTitle = null;
        target.tvStepContent = null;
        target.tvStep = null;
        target.tvTop = null;

        // Each listener is detached before its reference is dropped. The constructor set all five
        // fields, so none is null on the first unbind.
        viewRlPhoto.setOnClickListener(null);
        viewRlPhoto = null;
        viewLlStartTime.setOnClickListener(null);
        viewLlStartTime = null;
        viewLlEndTime.setOnClickListener(null);
        viewLlEndTime = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
