/*
 * Binds a ChannelStorePhotoActivity to its inflated layout. The constructor finds each required
 * view by resource id, casts it into the matching field of the activity, and gives every clickable
 * view a debouncing listener that passes the clicked view to the activity's single onViewClicked
 * handler. Each clickable view is also kept in a field of this binder so that unbind can detach
 * its listener later. unbind may run only once, after the constructor; it nulls the activity's
 * view fields and removes the listeners so the views stop pointing back at the activity.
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
import com.velriro.lxq.manager.cash.widget.ShapeImageView;

public class ChannelStorePhotoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets this to null, and a later unbind call checks it to detect
     * that the bindings were already cleared.
     */
    private ChannelStorePhotoActivity target;

    /**
     * The seventeen view fields that follow hold every view that got a click listener. The
     * constructor sets each one and unbind clears it, so none of them is null between those two
     * calls.
     */
    private View viewRlPhoto1;
    private View viewRlPhoto2;
    private View viewRlPhoto3;
    private View viewRlPhoto4;
    private View viewRlPhoto5;
    private View viewIvPic1;
    private View viewIvPic2;
    private View viewIvPic3;
    private View viewIvPic4;
    private View viewIvPic5;
    private View viewTvExample1;
    private View viewTvExample3;
    private View viewTvExample4;
    private View viewTvExample5;
    private View viewTvOk;
    /**
     * viewIvBack and viewTvExample2 are the only references kept to their views, because the
     * activity gets no field for iv_back or tv_example2.
     */
    private View viewIvBack;
    private View viewTvExample2;

    @UiThread
    public ChannelStorePhotoActivity_ViewBinding(final ChannelStorePhotoActivity target, View source) {
        this.target = target;

        // view is reused for each click-bound lookup. Each found view is cast into the activity
        // field and saved in this binder's own field before its listener is attached.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_photo1, "field 'rlPhoto1' and method 'onViewClicked'");
        // castView throws if the view at rl_photo1 is not a RelativeLayout, and the field name in
        // the description appears in the error.
        target.rlPhoto1 = Utils.castView(view, R.id.rl_photo1, "field 'rlPhoto1'", RelativeLayout.class);
        viewRlPhoto1 = view;
        // DebouncingOnClickListener only passes on a click once the previous click's re-enable has
        // run on the main thread, so a fast double tap reaches onViewClicked once. The anonymous
        // listener captures target, which is why unbind must clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself. onViewClicked has to tell rl_photo1 apart from
                // the other sixteen views routed here, presumably by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_photo2, "field 'rlPhoto2' and method 'onViewClicked'");
        target.rlPhoto2 = Utils.castView(view, R.id.rl_photo2, "field 'rlPhoto2'", RelativeLayout.class);
        viewRlPhoto2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_photo3, "field 'rlPhoto3' and method 'onViewClicked'");
        target.rlPhoto3 = Utils.castView(view, R.id.rl_photo3, "field 'rlPhoto3'", RelativeLayout.class);
        viewRlPhoto3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_photo4, "field 'rlPhoto4' and method 'onViewClicked'");
        target.rlPhoto4 = Utils.castView(view, R.id.rl_photo4, "field 'rlPhoto4'", RelativeLayout.class);
        viewRlPhoto4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_photo5, "field 'rlPhoto5' and method 'onViewClicked'");
        target.rlPhoto5 = Utils.castView(view, R.id.rl_photo5, "field 'rlPhoto5'", RelativeLayout.class);
        viewRlPhoto5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvTitle is only found and type-checked in one call and gets no listener, unlike the
        // click-bound views around it.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'ivPic1' and method 'onViewClicked'");
        // The view at iv_pic1 must be a ShapeImageView or a subclass of it; a plain ImageView at
        // this id makes the cast throw.
        target.ivPic1 = Utils.castView(view, R.id.iv_pic1, "field 'ivPic1'", ShapeImageView.class);
        viewIvPic1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'ivPic2' and method 'onViewClicked'");
        target.ivPic2 = Utils.castView(view, R.id.iv_pic2, "field 'ivPic2'", ShapeImageView.class);
        viewIvPic2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic3, "field 'ivPic3' and method 'onViewClicked'");
        target.ivPic3 = Utils.castView(view, R.id.iv_pic3, "field 'ivPic3'", ShapeImageView.class);
        viewIvPic3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic4, "field 'ivPic4' and method 'onViewClicked'");
        target.ivPic4 = Utils.castView(view, R.id.iv_pic4, "field 'ivPic4'", ShapeImageView.class);
        viewIvPic4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic5, "field 'ivPic5' and method 'onViewClicked'");
        target.ivPic5 = Utils.castView(view, R.id.iv_pic5, "field 'ivPic5'", ShapeImageView.class);
        viewIvPic5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From root down to tvStep, views are bound for display only and get no click handling.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.tvExplain1 = Utils.findRequiredViewAsType(source, R.id.tv_explain1, "field 'tvExplain1'", TextView.class);
        target.tvExplain2 = Utils.findRequiredViewAsType(source, R.id.tv_explain2, "field 'tvExplain2'", TextView.class);
        target.tvExplain3 = Utils.findRequiredViewAsType(source, R.id.tv_explain3, "field 'tvExplain3'", TextView.class);
        target.tvExplain4 = Utils.findRequiredViewAsType(source, R.id.tv_explain4, "field 'tvExplain4'", TextView.class);
        target.tvExplain5 = Utils.findRequiredViewAsType(source, R.id.tv_explain5, "field 'tvExplain5'", TextView.class);
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
        // tv_example2 is not in this run of fields. It is bound near the end by its click handler
        // alone and gets no activity field.
        view = Utils.findRequiredView(source, R.id.tv_example1, "field 'tvExample1' and method 'onViewClicked'");
        target.tvExample1 = Utils.castView(view, R.id.tv_example1, "field 'tvExample1'", TextView.class);
        viewTvExample1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_example3, "field 'tvExample3' and method 'onViewClicked'");
        target.tvExample3 = Utils.castView(view, R.id.tv_example3, "field 'tvExample3'", TextView.class);
        viewTvExample3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_example4, "field 'tvExample4' and method 'onViewClicked'");
        target.tvExample4 = Utils.castView(view, R.id.tv_example4, "field 'tvExample4'", TextView.class);
        viewTvExample4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_example5, "field 'tvExample5' and method 'onViewClicked'");
        target.tvExample5 = Utils.castView(view, R.id.tv_example5, "field 'tvExample5'", TextView.class);
        viewTvExample5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The take-photo icons are ImageView fields without listeners. Clicks in each photo slot
        // arrive through rl_photoN or iv_picN instead.
        target.ivTakePhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo1, "field 'ivTakePhoto1'", ImageView.class);
        target.ivTakePhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo2, "field 'ivTakePhoto2'", ImageView.class);
        target.ivTakePhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo3, "field 'ivTakePhoto3'", ImageView.class);
        target.ivTakePhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo4, "field 'ivTakePhoto4'", ImageView.class);
        target.ivTakePhoto5 = Utils.findRequiredViewAsType(source, R.id.iv_take_photo5, "field 'ivTakePhoto5'", ImageView.class);
        target.tvStepContent = Utils.findRequiredViewAsType(source, R.id.tv_step_content, "field 'tvStepContent'", TextView.class);
        // Overlay fields are typed as plain View, so any widget class at these ids is accepted
        // with no cast check.
        target.viewOverlay1 = Utils.findRequiredView(source, R.id.view_overlay1, "field 'viewOverlay1'");
        target.viewOverlay2 = Utils.findRequiredView(source, R.id.view_overlay2, "field 'viewOverlay2'");
        target.viewOverlay3 = Utils.findRequiredView(source, R.id.view_overlay3, "field 'viewOverlay3'");
        target.viewOverlay4 = Utils.findRequiredView(source, R.id.view_overlay4, "field 'viewOverlay4'");
        target.viewOverlay5 = Utils.findRequiredView(source, R.id.view_overlay5, "field 'viewOverlay5'");
        // Watermark images are bound by type only. The ImageView check fails the constructor if
        // the layout puts a different widget here.
        target.ivWatermark1 = Utils.findRequiredViewAsType(source, R.id.iv_watermark1, "field 'ivWatermark1'", ImageView.class);
        target.ivWatermark2 = Utils.findRequiredViewAsType(source, R.id.iv_watermark2, "field 'ivWatermark2'", ImageView.class);
        target.ivWatermark3 = Utils.findRequiredViewAsType(source, R.id.iv_watermark3, "field 'ivWatermark3'", ImageView.class);
        target.ivWatermark4 = Utils.findRequiredViewAsType(source, R.id.iv_watermark4, "field 'ivWatermark4'", ImageView.class);
        target.ivWatermark5 = Utils.findRequiredViewAsType(source, R.id.iv_watermark5, "field 'ivWatermark5'", ImageView.class);
        // tv_ok goes to the same onViewClicked handler as the photo slots, so the handler's id
        // checks decide what the confirm action does.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_back has a listener but no activity field, so its description names only the method.
        // viewIvBack is what unbind uses to detach it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_example2 is bound like iv_back, by click only. Its clicks reach onViewClicked like
        // those of tv_example1, 3, 4 and 5, even though the activity holds no reference to it.
        view = Utils.findRequiredView(source, R.id.tv_example2, "method 'onViewClicked'");
        viewTvExample2 = view;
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
        // target is copied to a local and the field is nulled first. A second unbind call then
        // throws IllegalStateException instead of clearing views and listeners again. The
        // @CallSuper mark requires any overriding subclass to call this method.
        ChannelStorePhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The forty activity fields set by the constructor are nulled, so the activity keeps no
        // view references after unbind. iv_back and tv_example2 have no activity field, so nothing
        // is cleared for them here.
        target.rlPhoto1 = null;
        target.rlPhoto2 = null;
        target.rlPhoto3 = null;
        target.rlPhoto4 = null;
        target.rlPhoto5 = null;
        target.tvTitle = null;
        target.ivPic1 = null;
        target.ivPic2 = null;
        target.ivPic3 = null;
        target.ivPic4 = null;
        target.ivPic5 = null;
        target.root = null;
        target.tvExplain1 = null;
        target.tvExplain2 = null;
        target.tvExplain3 = null;
        target.tvExplain4 = null;
        target.tvExplain5 = null;
        target.tvTop = null;
        target.tvStep = null;
        target.tvExample1 = null;
        target.tvExample3 = null;
        target.tvExample4 = null;
        target.tvExample5 = null;
        target.ivTakePhoto1 = null;
        target.ivTakePhoto2 = null;
        target.ivTakePhoto3 = null;
        target.ivTakePhoto4 = null;
        target.ivTakePhoto5 = null;
        target.tvStepContent = null;
        target.viewOverlay1 = null;
        target.viewOverlay2 = null;
        target.viewOverlay3 = null;
        target.viewOverlay4 = null;
        target.viewOverlay5 = null;
        target.ivWatermark1 = null;
        target.ivWatermark2 = null;
        target.ivWatermark3 = null;
        target.ivWatermark4 = null;
        target.ivWatermark5 = null;
        target.tvOk = null;

        // Removing each listener cuts the link from the view to the activity through the captured
        // target. Nulling the binder's field afterwards drops this object's own hold on the view.
        // These fields are non-null at this point because the target check above guarantees the
        // constructor ran and unbind has not.
        viewRlPhoto1.setOnClickListener(null);
        viewRlPhoto1 = null;
        viewRlPhoto2.setOnClickListener(null);
        viewRlPhoto2 = null;
        viewRlPhoto3.setOnClickListener(null);
        viewRlPhoto3 = null;
        viewRlPhoto4.setOnClickListener(null);
        viewRlPhoto4 = null;
        viewRlPhoto5.setOnClickListener(null);
        viewRlPhoto5 = null;
        viewIvPic1.setOnClickListener(null);
        viewIvPic1 = null;
        viewIvPic2.setOnClickListener(null);
        viewIvPic2 = null;
        viewIvPic3.setOnClickListener(null);
        viewIvPic3 = null;
        viewIvPic4.setOnClickListener(null);
        viewIvPic4 = null;
        viewIvPic5.setOnClickListener(null);
        viewIvPic5 = null;
        viewTvExample1.setOnClickListener(null);
        viewTvExample1 = null;
        viewTvExample3.setOnClickListener(null);
        viewTvExample3 = null;
        viewTvExample4.setOnClickListener(null);
        viewTvExample4 = null;
        viewTvExample5.setOnClickListener(null);
        viewTvExample5 = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        // iv_back and tv_example2 are detached through the binder's fields alone, since the
        // activity never held them.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvExample2.setOnClickListener(null);
        viewTvExample2 = null;
    }
}
