/*
 * Wires CouponDetailActivity's views to the activity's fields and routes its clickable views to
 * the activity's onViewClicked. The constructor looks up every view by id inside source, checks
 * its type, stores it in the matching field of target, and attaches a click listener to five of
 * them. Each view that gets a listener is also kept in a field here, so unbind can remove the
 * listener later. unbind must run at most once: it empties the activity's fields, detaches the
 * listeners and drops the reference to the activity.
 */
package com.velriro.lxq.manager.module.coupon.activity;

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

/**
 * 筹劵详情
 */
public class CouponDetailActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private CouponDetailActivity target;

    /**
     * These five fields keep only the views that got a click listener, because unbind needs them
     * to clear the listeners after the activity's fields are already null.
     */
    private View ivBackView;
    private View tvRightView;
    private View llGetUserView;
    private View llShareView;
    private View tvOkView;

    @UiThread
    public CouponDetailActivity_ViewBinding(CouponDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception that includes the description text when no view
        // with this id exists under source, so every id here must be present in the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a tap that comes right after another one, so a quick
        // double tap calls onViewClicked once; the activity tells the views apart by p0's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and type-checked in one call; a view of
        // another class makes the cast fail instead of assigning a wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        // line1 stays a plain View with no cast, so any view class in the layout is accepted for
        // it.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
        target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
        target.tvSyncStatus = Utils.findRequiredViewAsType(source, R.id.tv_sync_status, "field 'tvSyncStatus'", TextView.class);
        // Although the field is named llBottom, the id is checked against RelativeLayout, so the
        // layout must declare ll_bottom as a RelativeLayout.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
        target.ivValid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'ivValid'", ImageView.class);
        target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
        target.tvPerLimit = Utils.findRequiredViewAsType(source, R.id.tv_per_limit, "field 'tvPerLimit'", TextView.class);
        target.tvGetCondition = Utils.findRequiredViewAsType(source, R.id.tv_get_condition, "field 'tvGetCondition'", TextView.class);
        target.tvGetTotal = Utils.findRequiredViewAsType(source, R.id.tv_get_total, "field 'tvGetTotal'", TextView.class);
        target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
        target.tvGetUser = Utils.findRequiredViewAsType(source, R.id.tv_get_user, "field 'tvGetUser'", TextView.class);
        // ll_get_user is both stored as a LinearLayout field and made clickable, following the
        // same three steps as the other clickable views.
        view = Utils.findRequiredView(source, R.id.ll_get_user, "field 'llGetUser' and method 'onViewClicked'");
        target.llGetUser = Utils.castView(view, R.id.ll_get_user, "field 'llGetUser'", LinearLayout.class);
        llGetUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        llShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // root is the last lookup; an exception thrown on any earlier line leaves the later fields
        // unset.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    }

    @CallSuper
    @Override
    public final void unbind() {
        // Copying the field to a local first lets the field be set to null before the cleanup,
        // while the cleanup still reaches the activity.
        CouponDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before anything else makes a repeated unbind throw at the null
        // check above instead of acting on an already-cleared activity.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvLevel = null;
        target.tvValue = null;
        target.tvLimit = null;
        target.rlTop = null;
        target.line1 = null;
        target.rlMiddle = null;
        target.tvValidity = null;
        target.tvSyncStatus = null;
        target.llBottom = null;
        target.ivValid = null;
        target.tvDistribution = null;
        target.tvPerLimit = null;
        target.tvGetCondition = null;
        target.tvGetTotal = null;
        target.tvUsed = null;
        target.tvGetUser = null;
        target.llGetUser = null;
        target.tvShare = null;
        target.llShare = null;
        target.tvOk = null;
        target.root = null;

        // Removing each listener means a view that outlives the activity no longer holds a
        // callback into it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        llGetUserView.setOnClickListener(null);
        llGetUserView = null;
        llShareView.setOnClickListener(null);
        llShareView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
