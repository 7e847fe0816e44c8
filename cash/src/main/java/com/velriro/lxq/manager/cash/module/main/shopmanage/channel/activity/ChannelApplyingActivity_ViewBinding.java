/*
 * Connects ChannelApplyingActivity's annotated fields and its click handler to its layout. Each id
 * is looked up and cast to the field's type, iv_back and tv_ok get click listeners routed to
 * onViewClicked, and unbind undoes all of it in one pass.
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

public class ChannelApplyingActivity_ViewBinding implements Unbinder {
    private View ivBackView;
    private ChannelApplyingActivity target;
    /**
     * Held only so unbind can remove its listener after the activity's tvOk field has been
     * cleared.
     */
    private View tvOkView;

    @UiThread
    public ChannelApplyingActivity_ViewBinding(final ChannelApplyingActivity channelApplyingActivity, View view) {
        this.target = channelApplyingActivity;
        // The description string appears in the exception thrown when the layout lacks this id.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        channelApplyingActivity.ivBack = Utils.castView(backView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = backView;
        // Debounced: a second tap that arrives before the first is handled is dropped, so back and
        // OK cannot both trigger finish in quick succession.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                channelApplyingActivity.onViewClicked(view2);
            }
        });
        channelApplyingActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        channelApplyingActivity.tvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        // tvContent and tvRight are only looked up; no listener is attached to them.
        channelApplyingActivity.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        View okView = Utils.findRequiredView(view, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        channelApplyingActivity.tvOk = Utils.castView(okView, R.id.tv_ok, "field 'tvOk'", TextView.class);
        this.tvOkView = okView;
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                channelApplyingActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing it, so the activity's fields can still be
        // reached; a second call to unbind throws because target is already null.
        ChannelApplyingActivity channelApplyingActivity = this.target;
        if (channelApplyingActivity != null) {
            this.target = null;
            channelApplyingActivity.ivBack = null;
            channelApplyingActivity.tvTitle = null;
            channelApplyingActivity.tvRight = null;
            channelApplyingActivity.tvContent = null;
            channelApplyingActivity.tvOk = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.tvOkView.setOnClickListener(null);
            this.tvOkView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
