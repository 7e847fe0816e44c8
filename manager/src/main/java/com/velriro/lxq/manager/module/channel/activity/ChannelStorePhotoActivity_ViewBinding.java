/*
 * Connects a ChannelStorePhotoActivity to the views of its layout and routes their clicks, then
 * undoes that connection. The constructor searches the given source view by resource id, casts
 * each match to the field's type and stores it on the activity. Five photo rows, five example
 * links, the ok view and the left view also get a debouncing click listener, and each of these
 * listeners forwards to the activity's single onViewClicked method, which must tell the views
 * apart by the view it receives. The clickable views are also kept in this object so that unbind
 * can later detach their listeners and null every field it set.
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

public class ChannelStorePhotoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound: set by the constructor and nulled by unbind, which reads it to
     * detect a second call.
     */
    private ChannelStorePhotoActivity target;

    /**
     * Each of these holds one clickable view so that unbind can remove its listener; by then the
     * activity's own fields are already null, so these are the remaining handles.
     */
    private View rlPhoto1View;
    private View rlPhoto2View;
    private View rlPhoto3View;
    private View tvOkView;
    private View tvExample1View;
    private View tvExample2View;
    private View tvExample3View;
    private View rlPhoto4View;
    private View tvExample4View;
    private View rlPhoto5View;
    private View tvExample5View;
    /**
     * The left view has no field on the activity and is bound only for its click, so this is the
     * only reference to it.
     */
    private View tvLeftView;

    /**
     * Every lookup is required: findRequiredView throws if the id is missing from source, and the
     * quoted description goes into the message. A layout without any of these ids therefore fails
     * here, while the activity is being bound, rather than later as a null field.
     */
    @UiThread
    public ChannelStorePhotoActivity_ViewBinding(ChannelStorePhotoActivity target, View source) {
        this.target = target;

        // Views with no click handler are found and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
        target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
        target.ivWatermark1 = Utils.findRequiredViewAsType(source, R.id.iv_watermark1, "field 'ivWatermark1'", ImageView.class);
        // The overlays are declared as plain View, so the lookup needs no cast.
        target.viewOverlay1 = Utils.findRequiredView(source, R.id.view_overlay1, "field 'viewOverlay1'");
        target.ivTakePhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo1, "field 'ivTakePhoto1'", ImageView.class);
        // For clickable views the lookup and the cast are split so that the uncast View can be
        // kept in a field of this class for listener removal.
        View rlPhoto1 = Utils.findRequiredView(source, R.id.rl_photo1, "field 'rlPhoto1' and method 'onViewClicked'");
        target.rlPhoto1 = Utils.castView(rlPhoto1, R.id.rl_photo1, "field 'rlPhoto1'", RelativeLayout.class);
        rlPhoto1View = rlPhoto1;
        // ButterKnife's debouncing listener shares one enabled flag across every such listener and
        // re-enables it on a posted callback. Two taps before that callback runs call
        // onViewClicked once, even if the taps land on different views here.
        rlPhoto1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // This captures the constructor parameter, not this.target, so clearing the field
                // does not stop it; it stops only because unbind removes the listener from the
                // view.
                target.onViewClicked(view);
            }
        });
        target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
        target.ivWatermark2 = Utils.findRequiredViewAsType(source, R.id.iv_watermark2, "field 'ivWatermark2'", ImageView.class);
        target.viewOverlay2 = Utils.findRequiredView(source, R.id.view_overlay2, "field 'viewOverlay2'");
        target.ivTakePhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo2, "field 'ivTakePhoto2'", ImageView.class);
        View rlPhoto2 = Utils.findRequiredView(source, R.id.rl_photo2, "field 'rlPhoto2' and method 'onViewClicked'");
        target.rlPhoto2 = Utils.castView(rlPhoto2, R.id.rl_photo2, "field 'rlPhoto2'", RelativeLayout.class);
        rlPhoto2View = rlPhoto2;
        rlPhoto2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.ivPic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPic3'", ImageView.class);
        target.ivWatermark3 = Utils.findRequiredViewAsType(source, R.id.iv_watermark3, "field 'ivWatermark3'", ImageView.class);
        target.viewOverlay3 = Utils.findRequiredView(source, R.id.view_overlay3, "field 'viewOverlay3'");
        target.ivTakePhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo3, "field 'ivTakePhoto3'", ImageView.class);
        View rlPhoto3 = Utils.findRequiredView(source, R.id.rl_photo3, "field 'rlPhoto3' and method 'onViewClicked'");
        target.rlPhoto3 = Utils.castView(rlPhoto3, R.id.rl_photo3, "field 'rlPhoto3'", RelativeLayout.class);
        rlPhoto3View = rlPhoto3;
        rlPhoto3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The ok view follows the same pattern and shares onViewClicked, so that method decides by
        // view id what a confirm tap does.
        View tvOk = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(tvOk, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = tvOk;
        tvOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvStepContent = Utils.findRequiredViewAsType(source, R.id.tv_step_content, "field 'tvStepContent'", TextView.class);
        // castView rejects a view of the wrong class with an exception that names 'root', so
        // changing this view's type in the layout breaks binding here.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.tvExplain1 = Utils.findRequiredViewAsType(source, R.id.tv_explain1, "field 'tvExplain1'", TextView.class);
        target.tvExplain2 = Utils.findRequiredViewAsType(source, R.id.tv_explain2, "field 'tvExplain2'", TextView.class);
        target.tvExplain3 = Utils.findRequiredViewAsType(source, R.id.tv_explain3, "field 'tvExplain3'", TextView.class);
        View tvExample1 = Utils.findRequiredView(source, R.id.tv_example1, "field 'tvExample1' and method 'onViewClicked'");
        target.tvExample1 = Utils.castView(tvExample1, R.id.tv_example1, "field 'tvExample1'", TextView.class);
        tvExample1View = tvExample1;
        tvExample1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View tvExample2 = Utils.findRequiredView(source, R.id.tv_example2, "field 'tvExample2' and method 'onViewClicked'");
        target.tvExample2 = Utils.castView(tvExample2, R.id.tv_example2, "field 'tvExample2'", TextView.class);
        tvExample2View = tvExample2;
        tvExample2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View tvExample3 = Utils.findRequiredView(source, R.id.tv_example3, "field 'tvExample3' and method 'onViewClicked'");
        target.tvExample3 = Utils.castView(tvExample3, R.id.tv_example3, "field 'tvExample3'", TextView.class);
        tvExample3View = tvExample3;
        tvExample3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // In the fourth and fifth groups the explanation text is bound before the row. Each lookup
        // is independent, so this order has no effect.
        target.ivPic4 = Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPic4'", ImageView.class);
        target.ivWatermark4 = Utils.findRequiredViewAsType(source, R.id.iv_watermark4, "field 'ivWatermark4'", ImageView.class);
        target.viewOverlay4 = Utils.findRequiredView(source, R.id.view_overlay4, "field 'viewOverlay4'");
        target.ivTakePhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo4, "field 'ivTakePhoto4'", ImageView.class);
        target.tvExplain4 = Utils.findRequiredViewAsType(source, R.id.tv_explain4, "field 'tvExplain4'", TextView.class);
        View rlPhoto4 = Utils.findRequiredView(source, R.id.rl_photo4, "field 'rlPhoto4' and method 'onViewClicked'");
        target.rlPhoto4 = Utils.castView(rlPhoto4, R.id.rl_photo4, "field 'rlPhoto4'", RelativeLayout.class);
        rlPhoto4View = rlPhoto4;
        rlPhoto4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Five example links and five photo rows all reach one handler; adding a sixth pair means
        // adding a lookup here, a field above and matching lines in unbind.
        View tvExample4 = Utils.findRequiredView(source, R.id.tv_example4, "field 'tvExample4' and method 'onViewClicked'");
        target.tvExample4 = Utils.castView(tvExample4, R.id.tv_example4, "field 'tvExample4'", TextView.class);
        tvExample4View = tvExample4;
        tvExample4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.ivPic5 = Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPic5'", ImageView.class);
        target.ivWatermark5 = Utils.findRequiredViewAsType(source, R.id.iv_watermark5, "field 'ivWatermark5'", ImageView.class);
        target.viewOverlay5 = Utils.findRequiredView(source, R.id.view_overlay5, "field 'viewOverlay5'");
        target.ivTakePhoto5 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo5, "field 'ivTakePhoto5'", ImageView.class);
        target.tvExplain5 = Utils.findRequiredViewAsType(source, R.id.tv_explain5, "field 'tvExplain5'", TextView.class);
        View rlPhoto5 = Utils.findRequiredView(source, R.id.rl_photo5, "field 'rlPhoto5' and method 'onViewClicked'");
        target.rlPhoto5 = Utils.castView(rlPhoto5, R.id.rl_photo5, "field 'rlPhoto5'", RelativeLayout.class);
        rlPhoto5View = rlPhoto5;
        rlPhoto5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View tvExample5 = Utils.findRequiredView(source, R.id.tv_example5, "field 'tvExample5' and method 'onViewClicked'");
        target.tvExample5 = Utils.castView(tvExample5, R.id.tv_example5, "field 'tvExample5'", TextView.class);
        tvExample5View = tvExample5;
        tvExample5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The description names only the method because nothing is assigned to the activity; a
        // missing tv_left still throws.
        View tvLeft = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        tvLeftView = tvLeft;
        tvLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public final void unbind() {
        // Reading into a local and checking for null makes a second unbind throw
        // IllegalStateException with a clear message, instead of a NullPointerException on the
        // first view field.
        ChannelStorePhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any work is done, so an unbind that throws partway through
        // still counts as done, and a retry reports bindings already cleared.
        this.target = null;

        // The activity no longer holds these views. Any activity code that reads them after unbind
        // gets null, so such code must run before unbind or check for null.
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
        target.ivPic3 = null;
        target.ivWatermark3 = null;
        target.viewOverlay3 = null;
        target.ivTakePhoto3 = null;
        target.rlPhoto3 = null;
        target.tvOk = null;
        target.tvStepContent = null;
        target.root = null;
        target.tvExplain1 = null;
        target.tvExplain2 = null;
        target.tvExplain3 = null;
        target.tvExample1 = null;
        target.tvExample2 = null;
        target.tvExample3 = null;
        target.ivPic4 = null;
        target.ivWatermark4 = null;
        target.viewOverlay4 = null;
        target.ivTakePhoto4 = null;
        target.tvExplain4 = null;
        target.rlPhoto4 = null;
        target.tvExample4 = null;
        target.ivPic5 = null;
        target.ivWatermark5 = null;
        target.viewOverlay5 = null;
        target.ivTakePhoto5 = null;
        target.tvExplain5 = null;
        target.rlPhoto5 = null;
        target.tvExample5 = null;

        // Setting the listener to null drops the anonymous listener, which captured the activity,
        // so the views stop referencing it. The handle is then cleared too. All twelve handles are
        // assumed non-null, and that holds because the constructor either assigns every one of
        // them or throws.
        rlPhoto1View.setOnClickListener(null);
        rlPhoto1View = null;
        rlPhoto2View.setOnClickListener(null);
        rlPhoto2View = null;
        rlPhoto3View.setOnClickListener(null);
        rlPhoto3View = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
        tvExample1View.setOnClickListener(null);
        tvExample1View = null;
        tvExample2View.setOnClickListener(null);
        tvExample2View = null;
        tvExample3View.setOnClickListener(null);
        tvExample3View = null;
        rlPhoto4View.setOnClickListener(null);
        rlPhoto4View = null;
        tvExample4View.setOnClickListener(null);
        tvExample4View = null;
        rlPhoto5View.setOnClickListener(null);
        rlPhoto5View = null;
        tvExample5View.setOnClickListener(null);
        tvExample5View = null;
        // The left view comes last because it is bound last. It needs only listener removal, since
        // the activity has no field for it.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
