/*
 * Connects a ChannelLicenseActivity to the views of its business-license form. The constructor
 * finds each view by id in a root view, casts it and assigns it to an activity field. The five
 * clickable views, among them tv_left, which has no activity field, are kept here with a debounced
 * listener that forwards to the activity's onViewClicked. One call to unbind() clears the
 * activity's fields, removes those listeners and releases every reference; a second call throws.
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

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.NoEmojiEditText;

public class ChannelLicenseActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(). A null value means the bindings are already
     * gone.
     */
    private ChannelLicenseActivity activity;
    /**
     * Held only so unbind() can remove the click listeners from these five views.
     */
    private View photoView;
    private View startTimeView;
    private View endTimeView;
    private View okView;
    /**
     * tv_left is bound for clicks only, so without this field unbind() could not reach its
     * listener.
     */
    private View leftView;

    /**
     * Each required lookup throws when the id is missing from the given view's hierarchy or has
     * the wrong type. The quoted field or method name appears only in that error message.
     */
    @UiThread
    public ChannelLicenseActivity_ViewBinding(ChannelLicenseActivity activity, View view) {
        this.activity = activity;
        activity.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.tvTop = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_top, "field 'tvTop'", TextView.class);
        activity.tvContent = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        activity.tvContentTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
        activity.tvStep = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_step, "field 'tvStep'", TextView.class);
        activity.ivPic = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        activity.ivWatermark = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_watermark, "field 'ivWatermark'", ImageView.class);
        // The overlay is typed as a plain View, so any widget the layout uses here is accepted.
        activity.viewOverlay = butterknife.internal.Utils.findRequiredView(view, R.id.view_overlay, "field 'viewOverlay'");
        activity.ivTakePhoto = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
        // The uncast View is kept alongside the RelativeLayout cast, because listener cleanup
        // needs only the View.
        View view2 = butterknife.internal.Utils.findRequiredView(view, R.id.rl_photo, "field 'rlPhoto' and method 'onViewClicked'");
        activity.rlPhoto = butterknife.internal.Utils.castView(view2, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
        this.photoView = view2;
        // Debounced: a click that lands before the listener's re-enable step runs on the main
        // thread is dropped, even one on a different bound view.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Every clickable view shares this handler, so the activity distinguishes them by
                // the view argument.
                activity.onViewClicked(v);
            }
        });
        // These three text inputs, like the business-scope field below, must be NoEmojiEditText
        // instances in the layout, or the cast fails.
        activity.edtCompanyName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.edt_company_name, "field 'edtCompanyName'", NoEmojiEditText.class);
        activity.edtLicenseNum = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.edt_license_num, "field 'edtLicenseNum'", NoEmojiEditText.class);
        activity.edtLegalPerson = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.edt_legal_person, "field 'edtLegalPerson'", NoEmojiEditText.class);
        activity.tvStartTime = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        // The start and end date rows are clickable containers; their labels are bound separately
        // as plain TextViews.
        View view3 = butterknife.internal.Utils.findRequiredView(view, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
        activity.llStartTime = butterknife.internal.Utils.castView(view3, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
        this.startTimeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.tvEndTime = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        View view4 = butterknife.internal.Utils.findRequiredView(view, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
        activity.llEndTime = butterknife.internal.Utils.castView(view4, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        this.endTimeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.edtBusinessScope = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.edt_business_scope, "field 'edtBusinessScope'", NoEmojiEditText.class);
        // The confirm button is both an activity field and a listener target, so unbind() clears
        // it in both places.
        View view5 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        activity.tvOk = butterknife.internal.Utils.castView(view5, R.id.tv_ok, "field 'tvOk'", TextView.class);
        this.okView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.llContent = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        activity.tvStepContent = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_step_content, "field 'tvStepContent'", TextView.class);
        activity.tvExplain = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        // Only a click handler is attached, and no activity field receives this view.
        View view6 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_left, "method 'onViewClicked'");
        this.leftView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }
    @Override
    @CallSuper
    public final void unbind() {
        ChannelLicenseActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The activity reference is cleared before anything else, so a second call fails at
            // the null check rather than on the nulled views.
            this.activity = null;
            activity.tvTitle = null;
            activity.tvTop = null;
            activity.tvContent = null;
            activity.tvContentTitle = null;
            activity.tvStep = null;
            activity.ivPic = null;
            activity.ivWatermark = null;
            activity.viewOverlay = null;
            activity.ivTakePhoto = null;
            activity.rlPhoto = null;
            activity.edtCompanyName = null;
            activity.edtLicenseNum = null;
            activity.edtLegalPerson = null;
            activity.tvStartTime = null;
            activity.llStartTime = null;
            activity.tvEndTime = null;
            activity.llEndTime = null;
            activity.edtBusinessScope = null;
            activity.tvOk = null;
            activity.llContent = null;
            activity.tvStepContent = null;
            activity.tvExplain = null;
            // Each stored view is non-null here because the constructor either assigned all five
            // or threw before the binding could be used.
            this.photoView.setOnClickListener(null);
            this.photoView = null;
            this.startTimeView.setOnClickListener(null);
            this.startTimeView = null;
            this.endTimeView.setOnClickListener(null);
            this.endTimeView = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            this.leftView.setOnClickListener(null);
            this.leftView = null;
        }
    }
}
