/*
 * Connects CheckoutOrderDetailActivity to its layout: the constructor finds each view by id and
 * stores it in the matching activity field, and wires tv_left to onViewClicked. unbind reverses
 * this by nulling every field and detaching the click listener, and may run only once per binding,
 * since a second call throws. ButterKnife.bind in the activity creates this object, and the
 * activity fields stay valid only between construction and unbind.
 */
package com.velriro.lxq.manager.module.checkout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class CheckoutOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private CheckoutOrderDetailActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View leftView;

    @UiThread
    public CheckoutOrderDetailActivity_ViewBinding(CheckoutOrderDetailActivity target, View view) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is absent from the
        // view or the view has another type, so a layout change that drops one of these ids fails
        // here rather than later in the response callback.
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSelfLiftDate = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_date, "field 'mTvSelfLiftDate'", TextView.class);
        target.mTvSelfLiftMode = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_mode, "field 'mTvSelfLiftMode'", TextView.class);
        target.mTvSelfLiftCash = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_cash, "field 'mTvSelfLiftCash'", TextView.class);
        target.mTvOrderNum = Utils.findRequiredViewAsType(view, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvSelfLiftName = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_name, "field 'mTvSelfLiftName'", TextView.class);
        target.mTvSelfLiftDeliveryTypeTip = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_delivery_type_tip, "field 'mTvSelfLiftDeliveryTypeTip'", TextView.class);
        target.mTvSelfLiftDeliveryType = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_delivery_type, "field 'mTvSelfLiftDeliveryType'", TextView.class);
        target.mTvSelfLiftTimes = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_times, "field 'mTvSelfLiftTimes'", TextView.class);
        target.mTvSelfLiftAddress = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_address, "field 'mTvSelfLiftAddress'", TextView.class);
        target.mTvSelfLiftGoodsNum = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_goods_num, "field 'mTvSelfLiftGoodsNum'", TextView.class);
        target.mLlSelfLiftRemarkTip = Utils.findRequiredViewAsType(view, R.id.ll_self_lift_remark_tip, "field 'mLlSelfLiftRemarkTip'", LinearLayout.class);
        target.mTvSelfLiftRemark = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_remark, "field 'mTvSelfLiftRemark'", TextView.class);
        target.mLvSelfLift = Utils.findRequiredViewAsType(view, R.id.lv_self_lift, "field 'mLvSelfLift'", RecyclerView.class);
        target.mTvSelfLiftSendFee = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_send_fee, "field 'mTvSelfLiftSendFee'", TextView.class);
        target.mLlSelfLiftSendFee = Utils.findRequiredViewAsType(view, R.id.ll_self_lift_send_fee, "field 'mLlSelfLiftSendFee'", LinearLayout.class);
        target.mTvSelfLiftDiscount = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_discount, "field 'mTvSelfLiftDiscount'", TextView.class);
        target.mLlSelfLiftDiscount = Utils.findRequiredViewAsType(view, R.id.ll_self_lift_discount, "field 'mLlSelfLiftDiscount'", LinearLayout.class);
        target.mTvSelfLiftTotal = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_total, "field 'mTvSelfLiftTotal'", TextView.class);
        target.mTvSelfLiftPay = Utils.findRequiredViewAsType(view, R.id.tv_self_lift_pay, "field 'mTvSelfLiftPay'", TextView.class);
        target.tvVerificationType = Utils.findRequiredViewAsType(view, R.id.tv_verification_type, "field 'tvVerificationType'", TextView.class);
        target.tvVerificationPerson = Utils.findRequiredViewAsType(view, R.id.tv_verification_person, "field 'tvVerificationPerson'", TextView.class);
        target.tvVerificationTime = Utils.findRequiredViewAsType(view, R.id.tv_verification_time, "field 'tvVerificationTime'", TextView.class);

        // Found as a plain View because only its click is bound, not a field.
        leftView = Utils.findRequiredView(view, R.id.tv_left, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the first one has been handled,
        // so a fast double tap does not call finish twice.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field, so the views can still be nulled
        // after this.target is reset.
        CheckoutOrderDetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used, so a second unbind reaches the throw
        // above.
        this.target = null;

        // Nulling the fields drops the activity's references to its views; the activity must not
        // touch them afterwards, since each now reads as null.
        target.mTvTitle = null;
        target.mTvSelfLiftDate = null;
        target.mTvSelfLiftMode = null;
        target.mTvSelfLiftCash = null;
        target.mTvOrderNum = null;
        target.mTvSelfLiftName = null;
        target.mTvSelfLiftDeliveryTypeTip = null;
        target.mTvSelfLiftDeliveryType = null;
        target.mTvSelfLiftTimes = null;
        target.mTvSelfLiftAddress = null;
        target.mTvSelfLiftGoodsNum = null;
        target.mLlSelfLiftRemarkTip = null;
        target.mTvSelfLiftRemark = null;
        target.mLvSelfLift = null;
        target.mTvSelfLiftSendFee = null;
        target.mLlSelfLiftSendFee = null;
        target.mTvSelfLiftDiscount = null;
        target.mLlSelfLiftDiscount = null;
        target.mTvSelfLiftTotal = null;
        target.mTvSelfLiftPay = null;
        target.tvVerificationType = null;
        target.tvVerificationPerson = null;
        target.tvVerificationTime = null;

        // Removing the listener breaks the link from the view back to this binding and the
        // activity.
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
