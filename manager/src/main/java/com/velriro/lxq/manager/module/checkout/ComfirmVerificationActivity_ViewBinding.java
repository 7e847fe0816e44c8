/*
 * Binds ComfirmVerificationActivity's views and click handling to a layout root, and later
 * releases them. The constructor looks up each @BindView field by its id and assigns it on the
 * target. It then attaches a debouncing listener to five clickable views, each forwarding to
 * target.onViewClicked. unbind reverses this by nulling every field and listener and clearing
 * target, so it can run only once. The activity's ButterKnife.bind(this) call constructs this
 * class with the activity's content view as source.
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

public class ComfirmVerificationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private ComfirmVerificationActivity target;

    /**
     * The click views are kept so unbind can detach their listeners.
     */
    private View leftView;
    private View resetView;
    private View okView;
    private View callView;
    private View locationView;


    /**
     * Runs on the UI thread because it reads and modifies views.
     */
    @UiThread
    public ComfirmVerificationActivity_ViewBinding(final ComfirmVerificationActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // source or the view has another type, so a layout mismatch surfaces here instead of as a
        // later null.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The panel roots are only shown and hidden, so they use the untyped lookup into plain
        // View fields.
        target.mVDiscount = Utils.findRequiredView(source, R.id.v_discount, "field 'mVDiscount'");
        target.mVGift = Utils.findRequiredView(source, R.id.v_gift, "field 'mVGift'");
        target.mVSelfLift = Utils.findRequiredView(source, R.id.v_self_lift, "field 'mVSelfLift'");
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvSelfLiftDate = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_date, "field 'mTvSelfLiftDate'", TextView.class);
        target.mTvSelfLiftMode = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_mode, "field 'mTvSelfLiftMode'", TextView.class);
        target.mTvSelfLiftCash = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_cash, "field 'mTvSelfLiftCash'", TextView.class);
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvSelfLiftName = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_name, "field 'mTvSelfLiftName'", TextView.class);
        target.mTvSelfLiftDeliveryType = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_delivery_type, "field 'mTvSelfLiftDeliveryType'", TextView.class);
        target.mTvSelfLiftDeliveryTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_delivery_type_tip, "field 'mTvSelfLiftDeliveryTypeTip'", TextView.class);
        target.mTvSelfLiftTimes = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_times, "field 'mTvSelfLiftTimes'", TextView.class);
        target.mTvSelfLiftAddress = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_address, "field 'mTvSelfLiftAddress'", TextView.class);
        target.mTvSelfLiftGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_goods_num, "field 'mTvSelfLiftGoodsNum'", TextView.class);
        target.mTvSelfLiftRemark = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_remark, "field 'mTvSelfLiftRemark'", TextView.class);
        target.mLlSelfLiftRemarkTip = Utils.findRequiredViewAsType(source, R.id.ll_self_lift_remark_tip, "field 'mLlSelfLiftRemarkTip'", LinearLayout.class);
        target.mLvSelfLift = Utils.findRequiredViewAsType(source, R.id.lv_self_lift, "field 'mLvSelfLift'", RecyclerView.class);
        target.mTvSelfLiftSendFee = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_send_fee, "field 'mTvSelfLiftSendFee'", TextView.class);
        target.mLlSelfLiftSendFee = Utils.findRequiredViewAsType(source, R.id.ll_self_lift_send_fee, "field 'mLlSelfLiftSendFee'", LinearLayout.class);
        target.mTvSelfLiftDiscount = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_discount, "field 'mTvSelfLiftDiscount'", TextView.class);
        target.mLlSelfLiftDiscount = Utils.findRequiredViewAsType(source, R.id.ll_self_lift_discount, "field 'mLlSelfLiftDiscount'", LinearLayout.class);
        target.mTvSelfLiftTotal = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_total, "field 'mTvSelfLiftTotal'", TextView.class);
        target.mTvSelfLiftPay = Utils.findRequiredViewAsType(source, R.id.tv_self_lift_pay, "field 'mTvSelfLiftPay'", TextView.class);
        target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
        target.mTvGiftTime = Utils.findRequiredViewAsType(source, R.id.tv_gift_time, "field 'mTvGiftTime'", TextView.class);

        // The description names the handler method and appears in the error if tv_left is missing
        // from the layout.
        leftView = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables them
        // after the first one, so a double tap on tv_ok does not send two verification requests.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        resetView = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        okView = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The call and location icons forward to the same handler, where the switch on the view id
        // decides what each tap does.
        callView = Utils.findRequiredView(source, R.id.iv_self_lift_call, "method 'onViewClicked'");
        callView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        locationView = Utils.findRequiredView(source, R.id.iv_self_lift_location, "method 'onViewClicked'");
        locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases every reference this binding placed on the target, so the views no longer point at
     * the activity through these fields or listeners.
     */
    @Override
    @CallSuper
    public final void unbind() {
        // A local copy is used because this.target is cleared before the fields are nulled through
        // it.
        ComfirmVerificationActivity target = this.target;
        if (target == null) {
            // A second call to unbind reaches this throw, because the first call already cleared
            // target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mVDiscount = null;
        target.mVGift = null;
        target.mVSelfLift = null;
        target.mTvLevel = null;
        target.mTvMoney = null;
        target.mTvCondition = null;
        target.mTvTime = null;
        target.mTvSelfLiftDate = null;
        target.mTvSelfLiftMode = null;
        target.mTvSelfLiftCash = null;
        target.mTvOrderNum = null;
        target.mTvSelfLiftName = null;
        target.mTvSelfLiftDeliveryType = null;
        target.mTvSelfLiftDeliveryTypeTip = null;
        target.mTvSelfLiftTimes = null;
        target.mTvSelfLiftAddress = null;
        target.mTvSelfLiftGoodsNum = null;
        target.mTvSelfLiftRemark = null;
        target.mLlSelfLiftRemarkTip = null;
        target.mLvSelfLift = null;
        target.mTvSelfLiftSendFee = null;
        target.mLlSelfLiftSendFee = null;
        target.mTvSelfLiftDiscount = null;
        target.mLlSelfLiftDiscount = null;
        target.mTvSelfLiftTotal = null;
        target.mTvSelfLiftPay = null;
        target.mTvGiftName = null;
        target.mTvGiftTime = null;

        // Removing each listener drops that anonymous listener's captured reference to target,
        // which the view would otherwise keep holding.
        leftView.setOnClickListener(null);
        leftView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        okView.setOnClickListener(null);
        okView = null;
        callView.setOnClickListener(null);
        callView = null;
        locationView.setOnClickListener(null);
        locationView = null;
    }
}
