/*
 * Connects ChannelApplyFailActivity's annotated fields and its click handler to its layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the
 * activity, and wires iv_back and tv_edit to onViewClicked; unbind later clears the same fields
 * and listeners.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class ChannelApplyFailActivity_ViewBinding implements Unbinder {
    /**
     * The clickable views are kept here, apart from the activity fields, so unbind can still
     * detach their listeners after the activity's fields have been nulled.
     */
    private View ivBackView;
    private ChannelApplyFailActivity target;
    private View tvEditView;

    @UiThread
    public ChannelApplyFailActivity_ViewBinding(final ChannelApplyFailActivity channelApplyFailActivity, View view) {
        this.target = channelApplyFailActivity;
        // findRequiredView throws IllegalStateException if the layout lacks this id; the text
        // names the field and the method for that message.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        channelApplyFailActivity.ivBack = Utils.castView(backView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = backView;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap on back or edit calls onViewClicked once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                channelApplyFailActivity.onViewClicked(view2);
            }
        });
        channelApplyFailActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        channelApplyFailActivity.tvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        channelApplyFailActivity.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        channelApplyFailActivity.tvReason = Utils.findRequiredViewAsType(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
        View editView = Utils.findRequiredView(view, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        channelApplyFailActivity.tvEdit = Utils.castView(editView, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        this.tvEditView = editView;
        editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                channelApplyFailActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelApplyFailActivity channelApplyFailActivity = this.target;
        if (channelApplyFailActivity != null) {
            this.target = null;
            channelApplyFailActivity.ivBack = null;
            channelApplyFailActivity.tvTitle = null;
            channelApplyFailActivity.tvRight = null;
            channelApplyFailActivity.tvStatus = null;
            channelApplyFailActivity.tvReason = null;
            channelApplyFailActivity.tvEdit = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.tvEditView.setOnClickListener(null);
            this.tvEditView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
