/*
 * Connects CheckoutGiftDetailActivity to its layout. The constructor finds each required view by
 * id under the given root, including one ImageView, and assigns it to the activity's field. It
 * also makes a debounced tap on the back button call onViewClicked. unbind clears all of these and
 * fails if it is called again.
 */
package com.velriro.lxq.manager.module.checkout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class CheckoutGiftDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private CheckoutGiftDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener from the back button.
     */
    private View leftView;

    @UiThread
    public CheckoutGiftDetailActivity_ViewBinding(CheckoutGiftDetailActivity target, View view) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tvVerificationType = Utils.findRequiredViewAsType(view, R.id.tv_verification_type, "field 'tvVerificationType'", TextView.class);
        target.tvVerificationPerson = Utils.findRequiredViewAsType(view, R.id.tv_verification_person, "field 'tvVerificationPerson'", TextView.class);
        target.tvVerificationTime = Utils.findRequiredViewAsType(view, R.id.tv_verification_time, "field 'tvVerificationTime'", TextView.class);
        target.mTvReceivePerson = Utils.findRequiredViewAsType(view, R.id.tv_receive_person, "field 'mTvReceivePerson'", TextView.class);
        target.mTvReceiveTime = Utils.findRequiredViewAsType(view, R.id.tv_receive_time, "field 'mTvReceiveTime'", TextView.class);
        target.mTvGiftName = Utils.findRequiredViewAsType(view, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
        target.mTvGiftTime = Utils.findRequiredViewAsType(view, R.id.tv_gift_time, "field 'mTvGiftTime'", TextView.class);
        // This lookup fails with an exception if the view under that id is missing or is not an
        // ImageView.
        target.mIvGiftHead = Utils.findRequiredViewAsType(view, R.id.iv_gift_head, "field 'mIvGiftHead'", ImageView.class);
        View view2 = Utils.findRequiredView(view, R.id.tv_left, "method 'onViewClicked'");
        leftView = view2;
        // Repeated taps in quick succession are suppressed, so onViewClicked runs once per tap
        // burst.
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
        CheckoutGiftDetailActivity target = this.target;
        // This guard makes unbind work once only, and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tvVerificationType = null;
        target.tvVerificationPerson = null;
        target.tvVerificationTime = null;
        target.mTvReceivePerson = null;
        target.mTvReceiveTime = null;
        target.mTvGiftName = null;
        target.mTvGiftTime = null;
        target.mIvGiftHead = null;
        // Detaching the listener breaks the back button's reference to the activity through the
        // anonymous class.
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
