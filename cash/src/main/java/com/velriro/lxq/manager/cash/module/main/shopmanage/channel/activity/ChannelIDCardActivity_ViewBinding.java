/*
 * Wires the views of ChannelIDCardActivity to its fields and sends clicks from eight views to the
 * activity's single onViewClicked method, using ButterKnife's runtime helpers. The constructor
 * finds each view by resource id under the source view, casts it to the field's declared type, and
 * keeps each clickable view in a private field. unbind later reads those fields to detach the
 * listeners. Create the binding on the UI thread before the activity reads its view fields, and
 * call unbind once when the screen is torn down.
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
 * Holds the activity and the clickable views between construction and unbind. A null target marks
 * that unbind has already run.
 */
public class ChannelIDCardActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind. Each anonymous click listener
     * captures the constructor's final parameter instead, so clearing this field alone does not
     * release the activity from those listeners.
     */
    private ChannelIDCardActivity target;

    /**
     * These eight views are remembered only so unbind can remove their listeners without searching
     * the layout again. viewIvBack is the sole reference to the back button, because the activity
     * has no field for it.
     */
    private View viewTvOk;
    private View viewRlPhoto1;
    private View viewRlPhoto2;
    private View viewRlPhoto3;
    private View viewTvExample3;
    private View viewLlStartTime;
    private View viewLlEndTime;
    private View viewIvBack;

    /**
     * source is the root searched for every id. A required view that is missing or has the wrong
     * class makes the helper throw, and its message includes the quoted description string, so the
     * activity cannot end up half bound.
     */
    @UiThread
    public ChannelIDCardActivity_ViewBinding(final ChannelIDCardActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once as a plain View and then cast, so the activity field and the
        // listener refer to the same object.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        // The debouncing base class drops rapid repeat clicks, so a double tap on OK reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every bound click goes to this one method, which must tell the sources apart
                // using the view it is passed.
                target.onViewClicked(p0);
            }
        });
        target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_photo1, "field 'rlPhoto1' and method 'onViewClicked'");
        target.rlPhoto1 = Utils.castView(view, R.id.rl_photo1, "field 'rlPhoto1'", RelativeLayout.class);
        viewRlPhoto1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivWatermark1 = Utils.findRequiredViewAsType(source, R.id.iv_watermark1, "field 'ivWatermark1'", ImageView.class);
        target.tvExplain1 = Utils.findRequiredViewAsType(source, R.id.tv_explain1, "field 'tvExplain1'", TextView.class);
        target.ivTakePhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo1, "field 'ivTakePhoto1'", ImageView.class);
        // The overlay fields take a plain View with no cast, so any view class with this id is
        // accepted.
        target.viewOverlay1 = Utils.findRequiredView(source, R.id.view_overlay1, "field 'viewOverlay1'");
        target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_photo2, "field 'rlPhoto2' and method 'onViewClicked'");
        target.rlPhoto2 = Utils.castView(view, R.id.rl_photo2, "field 'rlPhoto2'", RelativeLayout.class);
        viewRlPhoto2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivWatermark2 = Utils.findRequiredViewAsType(source, R.id.iv_watermark2, "field 'ivWatermark2'", ImageView.class);
        target.tvExplain2 = Utils.findRequiredViewAsType(source, R.id.tv_explain2, "field 'tvExplain2'", TextView.class);
        target.ivTakePhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo2, "field 'ivTakePhoto2'", ImageView.class);
        target.viewOverlay2 = Utils.findRequiredView(source, R.id.view_overlay2, "field 'viewOverlay2'");
        target.ivPic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPic3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_photo3, "field 'rlPhoto3' and method 'onViewClicked'");
        target.rlPhoto3 = Utils.castView(view, R.id.rl_photo3, "field 'rlPhoto3'", RelativeLayout.class);
        viewRlPhoto3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvExplain3 = Utils.findRequiredViewAsType(source, R.id.tv_explain3, "field 'tvExplain3'", TextView.class);
        target.ivWatermark3 = Utils.findRequiredViewAsType(source, R.id.iv_watermark3, "field 'ivWatermark3'", ImageView.class);
        target.ivTakePhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo3, "field 'ivTakePhoto3'", ImageView.class);
        target.viewOverlay3 = Utils.findRequiredView(source, R.id.view_overlay3, "field 'viewOverlay3'");
        // The field root is bound to the id named view, not to an id that matches the field name.
        target.root = Utils.findRequiredView(source, R.id.view, "field 'root'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
        target.tvStepContent = Utils.findRequiredViewAsType(source, R.id.tv_step_content, "field 'tvStepContent'", TextView.class);
        // The cast checks that the layout really declares NoEmojiEditText here; a plain EditText
        // with this id would throw at bind time.
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", NoEmojiEditText.class);
        target.edtIdCardNum = Utils.findRequiredViewAsType(source, R.id.edt_id_card_num, "field 'edtIdCardNum'", NoEmojiEditText.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        // The example link for the third photo is clickable, while the other explanation texts are
        // bound as fields only.
        view = Utils.findRequiredView(source, R.id.tv_example3, "field 'tvExample3' and method 'onViewClicked'");
        target.tvExample3 = Utils.castView(view, R.id.tv_example3, "field 'tvExample3'", TextView.class);
        viewTvExample3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // The start and end date rows are the click targets. The text views inside them are bound
        // separately, so the activity can update the shown dates.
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
        target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The back button is looked up only for its click handler. No cast is needed because no
        // typed field receives it.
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
        ChannelIDCardActivity target = this.target;
        // A second call throws instead of silently running again. Callers must keep track of
        // whether they have already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field cleanup, so the next call fails at the check above
        // even if this cleanup throws partway.
        this.target = null;

        // After this point the activity's view fields are null, and any later code in the activity
        // that touches them will throw NullPointerException.
        target.tvOk = null;
        target.ivPic1 = null;
        target.rlPhoto1 = null;
        target.ivWatermark1 = null;
        target.tvExplain1 = null;
        target.ivTakePhoto1 = null;
        target.viewOverlay1 = null;
        target.ivPic2 = null;
        target.rlPhoto2 = null;
        target.ivWatermark2 = null;
        target.tvExplain2 = null;
        target.ivTakePhoto2 = null;
        target.viewOverlay2 = null;
        target.ivPic3 = null;
        target.rlPhoto3 = null;
        target.tvExplain3 = null;
        target.ivWatermark3 = null;
        target.ivTakePhoto3 = null;
        target.viewOverlay3 = null;
        target.root = null;
        target.tvTitle = null;
        target.tvStep = null;
        target.tvStepContent = null;
        target.edtName = null;
        target.edtIdCardNum = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvExample3 = null;
        target.tvTop = null;
        target.llContent = null;
        target.llStartTime = null;
        target.llEndTime = null;
        target.tvContentTitle = null;
        target.tvContent = null;

        // Removing each listener ensures the views no longer hold the anonymous listeners, which
        // capture the activity, so a view that outlives the screen cannot keep the activity alive.
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewRlPhoto1.setOnClickListener(null);
        viewRlPhoto1 = null;
        viewRlPhoto2.setOnClickListener(null);
        viewRlPhoto2 = null;
        viewRlPhoto3.setOnClickListener(null);
        viewRlPhoto3 = null;
        viewTvExample3.setOnClickListener(null);
        viewTvExample3 = null;
        viewLlStartTime.setOnClickListener(null);
        viewLlStartTime = null;
        viewLlEndTime.setOnClickListener(null);
        viewLlEndTime = null;
        // The back button is released last, in the same way as the other clickable views.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
