/*
 * Connects CheckoutDiscountDetailActivity to its layout. The constructor looks up each required
 * view under the given root, stores it in the activity's matching field, and routes clicks on the
 * back button to onViewClicked. unbind reverses this by clearing the fields and removing the
 * listener, and it can only succeed once per instance.
 */
package com.velriro.lxq.manager.module.checkout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class CheckoutDiscountDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, and null here means the bindings have been cleared.
     */
    private CheckoutDiscountDetailActivity target;

    /**
     * Keeps the back button so unbind can detach the click listener it was given.
     */
    private View leftView;

    @UiThread
    public CheckoutDiscountDetailActivity_ViewBinding(CheckoutDiscountDetailActivity target, View view) {
        this.target = target;
        // If the view is missing or is not a TextView, findRequiredViewAsType throws, and the
        // quoted field name goes into the error message.
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(view, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvCondition = Utils.findRequiredViewAsType(view, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.tvVerificationType = Utils.findRequiredViewAsType(view, R.id.tv_verification_type, "field 'tvVerificationType'", TextView.class);
        target.tvVerificationPerson = Utils.findRequiredViewAsType(view, R.id.tv_verification_person, "field 'tvVerificationPerson'", TextView.class);
        target.tvVerificationTime = Utils.findRequiredViewAsType(view, R.id.tv_verification_time, "field 'tvVerificationTime'", TextView.class);
        target.mTvReceivePerson = Utils.findRequiredViewAsType(view, R.id.tv_receive_person, "field 'mTvReceivePerson'", TextView.class);
        target.mTvReceiveTime = Utils.findRequiredViewAsType(view, R.id.tv_receive_time, "field 'mTvReceiveTime'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.tv_left, "method 'onViewClicked'");
        leftView = view2;
        // The debouncing listener drops rapid repeated taps, so a quick double tap does not call
        // onViewClicked twice in a row.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public final void unbind() {
        CheckoutDiscountDetailActivity target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvLevel = null;
        target.mTvMoney = null;
        target.mTvCondition = null;
        target.mTvTime = null;
        target.tvVerificationType = null;
        target.tvVerificationPerson = null;
        target.tvVerificationTime = null;
        target.mTvReceivePerson = null;
        target.mTvReceiveTime = null;
        // Removing the listener drops the anonymous listener's reference to the activity.
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
