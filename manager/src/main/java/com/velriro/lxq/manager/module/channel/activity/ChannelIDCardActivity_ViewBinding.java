/*
 * Binds the views of an ID card screen to fields of a ChannelIDCardActivity and routes their
 * clicks back into it. The constructor looks up each view by id under a given root, casts it to
 * the field's type and stores it on the activity. Eight clickable views, including the tv_left
 * view that has no field on the activity, are also kept here and given a debounced listener that
 * calls the activity's single onViewClicked. unbind() undoes all of this once: it nulls the
 * activity's view fields, detaches the eight listeners and drops every reference.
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

/**
 * ButterKnife's Unbinder contract applies: construct once while the layout is attached, then call
 * unbind() exactly once.
 */
public class ChannelIDCardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses a null here to detect that the
     * bindings were already cleared.
     */
    private ChannelIDCardActivity activity;
    /**
     * The seven clickable views after this one are held only so unbind() can detach their
     * listeners.
     */
    private View photo1View;
    private View photo2View;
    private View startTimeView;
    private View endTimeView;
    private View okView;
    private View photo3View;
    private View example3View;
    /**
     * tv_left has no field on the activity, so this is the only reference to it and the only way
     * unbind() can reach its listener.
     */
    private View leftView;

    /**
     * Every lookup searches the given view's hierarchy and throws if the id is absent or the type
     * does not match. The quoted text only names the failing field or method in that error. A
     * throw aborts construction with the earlier activity fields already set, and no binding
     * object exists to unbind them.
     */
    @UiThread
    public ChannelIDCardActivity_ViewBinding(ChannelIDCardActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType does the lookup and the cast in one call, so tv_title must be a
        // TextView or a subclass of it.
        activity.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.tvTop = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_top, "field 'tvTop'", TextView.class);
        activity.tvStep = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_step, "field 'tvStep'", TextView.class);
        activity.ivPic1 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
        activity.ivWatermark1 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_watermark1, "field 'ivWatermark1'", ImageView.class);
        // Declared as a plain View, so no cast is needed and any widget type works for this
        // overlay.
        activity.viewOverlay1 = butterknife.internal.Utils.findRequiredView(view, R.id.view_overlay1, "field 'viewOverlay1'");
        activity.ivTakePhoto1 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_take_photo1, "field 'ivTakePhoto1'", ImageView.class);
        // For clickable views the lookup and the cast are separate steps, because the uncast View
        // is also kept for listener removal.
        View view2 = butterknife.internal.Utils.findRequiredView(view, R.id.rl_photo1, "field 'rlPhoto1' and method 'onViewClicked'");
        activity.rlPhoto1 = butterknife.internal.Utils.castView(view2, R.id.rl_photo1, "field 'rlPhoto1'", RelativeLayout.class);
        this.photo1View = view2;
        // ButterKnife's debouncing listener ignores a click that arrives before its shared
        // re-enable step has run on the main thread. Rapid taps, even on two different bound
        // views, therefore produce one call.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // All eight listeners call the same method, so the activity can tell the clicks
                // apart only by the view passed in.
                activity.onViewClicked(v);
            }
        });
        activity.ivPic2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
        activity.ivWatermark2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_watermark2, "field 'ivWatermark2'", ImageView.class);
        activity.viewOverlay2 = butterknife.internal.Utils.findRequiredView(view, R.id.view_overlay2, "field 'viewOverlay2'");
        activity.ivTakePhoto2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_take_photo2, "field 'ivTakePhoto2'", ImageView.class);
        View view3 = butterknife.internal.Utils.findRequiredView(view, R.id.rl_photo2, "field 'rlPhoto2' and method 'onViewClicked'");
        activity.rlPhoto2 = butterknife.internal.Utils.castView(view3, R.id.rl_photo2, "field 'rlPhoto2'", RelativeLayout.class);
        this.photo2View = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The layout must declare this view as NoEmojiEditText or a subclass; a plain EditText
        // would fail the cast.
        activity.edtName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.edt_name, "field 'edtName'", NoEmojiEditText.class);
        activity.edtIdCardNum = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.edt_id_card_num, "field 'edtIdCardNum'", NoEmojiEditText.class);
        activity.tvStartTime = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        View view4 = butterknife.internal.Utils.findRequiredView(view, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
        activity.llStartTime = butterknife.internal.Utils.castView(view4, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
        this.startTimeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The end-time label and its row are bound the same way as the start-time pair, and both
        // rows share the one click handler.
        activity.tvEndTime = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        View view5 = butterknife.internal.Utils.findRequiredView(view, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
        activity.llEndTime = butterknife.internal.Utils.castView(view5, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        this.endTimeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The confirm button is stored both on the activity (for text and state) and here (for
        // listener cleanup).
        View view6 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        activity.tvOk = butterknife.internal.Utils.castView(view6, R.id.tv_ok, "field 'tvOk'", TextView.class);
        this.okView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.llContent = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        activity.tvStepContent = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_step_content, "field 'tvStepContent'", TextView.class);
        activity.tvExplain1 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_explain1, "field 'tvExplain1'", TextView.class);
        activity.tvExplain2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_explain2, "field 'tvExplain2'", TextView.class);
        activity.tvContentTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
        activity.tvContent = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        activity.ivPic3 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_pic3, "field 'ivPic3'", ImageView.class);
        activity.ivWatermark3 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_watermark3, "field 'ivWatermark3'", ImageView.class);
        // The third photo block repeats the picture, watermark, overlay and camera-icon pattern of
        // the first two.
        activity.viewOverlay3 = butterknife.internal.Utils.findRequiredView(view, R.id.view_overlay3, "field 'viewOverlay3'");
        activity.ivTakePhoto3 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_take_photo3, "field 'ivTakePhoto3'", ImageView.class);
        View view7 = butterknife.internal.Utils.findRequiredView(view, R.id.rl_photo3, "field 'rlPhoto3' and method 'onViewClicked'");
        activity.rlPhoto3 = butterknife.internal.Utils.castView(view7, R.id.rl_photo3, "field 'rlPhoto3'", RelativeLayout.class);
        this.photo3View = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.tvExplain3 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_explain3, "field 'tvExplain3'", TextView.class);
        // tv_example3 is clickable, unlike the explanation text above it, so it is also kept for
        // unbind().
        View view8 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_example3, "field 'tvExample3' and method 'onViewClicked'");
        activity.tvExample3 = butterknife.internal.Utils.castView(view8, R.id.tv_example3, "field 'tvExample3'", TextView.class);
        this.example3View = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.root = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
        // Bound only for its click, which is why the description names a method and no field.
        View view9 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_left, "method 'onViewClicked'");
        this.leftView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }
    @Override
    @CallSuper
    public final void unbind() {
        ChannelIDCardActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the activity first marks the binding as cleared before any other work. A
            // repeated call then reaches the exception rather than the listener removals below.
            this.activity = null;
            // After this block the activity's view fields are null, so any activity code that
            // reads them later must check for null.
            activity.tvTitle = null;
            activity.tvTop = null;
            activity.tvStep = null;
            activity.ivPic1 = null;
            activity.ivWatermark1 = null;
            activity.viewOverlay1 = null;
            activity.ivTakePhoto1 = null;
            activity.rlPhoto1 = null;
            activity.ivPic2 = null;
            activity.ivWatermark2 = null;
            activity.viewOverlay2 = null;
            activity.ivTakePhoto2 = null;
            activity.rlPhoto2 = null;
            activity.edtName = null;
            activity.edtIdCardNum = null;
            activity.tvStartTime = null;
            activity.llStartTime = null;
            activity.tvEndTime = null;
            activity.llEndTime = null;
            activity.tvOk = null;
            activity.llContent = null;
            activity.tvStepContent = null;
            activity.tvExplain1 = null;
            activity.tvExplain2 = null;
            activity.tvContentTitle = null;
            activity.tvContent = null;
            activity.ivPic3 = null;
            activity.ivWatermark3 = null;
            activity.viewOverlay3 = null;
            activity.ivTakePhoto3 = null;
            activity.rlPhoto3 = null;
            activity.tvExplain3 = null;
            activity.tvExample3 = null;
            activity.root = null;
            // These views are never null here: the constructor either assigns all eight or throws
            // before a binding exists.
            this.photo1View.setOnClickListener(null);
            this.photo1View = null;
            this.photo2View.setOnClickListener(null);
            this.photo2View = null;
            this.startTimeView.setOnClickListener(null);
            this.startTimeView = null;
            this.endTimeView.setOnClickListener(null);
            this.endTimeView = null;
            this.okView.setOnClickListener(null);
            this.okView = null;
            this.photo3View.setOnClickListener(null);
            this.photo3View = null;
            this.example3View.setOnClickListener(null);
            this.example3View = null;
            this.leftView.setOnClickListener(null);
            this.leftView = null;
        }
    }
}
