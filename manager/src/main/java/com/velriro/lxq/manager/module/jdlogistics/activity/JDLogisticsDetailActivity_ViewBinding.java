/*
 * Wires JDLogisticsDetailActivity's @BindView fields to views under a given root and later clears
 * them. The constructor looks up each of the twenty ids under source and assigns it to the
 * matching field with that field's type. unbind nulls the same twenty fields and the stored
 * target, so it can succeed only once per binding.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class JDLogisticsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private JDLogisticsDetailActivity target;

    /**
     * Annotated for the UI thread; each lookup throws when its id is missing under source or the
     * view has a different type, and the quoted field description names the field in that error.
     */
    @UiThread
    public JDLogisticsDetailActivity_ViewBinding(JDLogisticsDetailActivity target, View source) {
        this.target = target;

        target.tvWayBillNumber = Utils.findRequiredViewAsType(source, R.id.tv_way_bill_number, "field 'tvWayBillNumber'", TextView.class);
        target.tvEstimate = Utils.findRequiredViewAsType(source, R.id.tv_estimate, "field 'tvEstimate'", TextView.class);
        target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'tvSenderName'", TextView.class);
        target.tvAging = Utils.findRequiredViewAsType(source, R.id.tv_aging, "field 'tvAging'", TextView.class);
        target.tvSenderConpany = Utils.findRequiredViewAsType(source, R.id.tv_sender_conpany, "field 'tvSenderConpany'", TextView.class);
        target.tvSenderAddress = Utils.findRequiredViewAsType(source, R.id.tv_sender_address, "field 'tvSenderAddress'", TextView.class);
        target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
        target.tvReceiveConpany = Utils.findRequiredViewAsType(source, R.id.tv_receive_conpany, "field 'tvReceiveConpany'", TextView.class);
        target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvEstimatedArrival = Utils.findRequiredViewAsType(source, R.id.tv_estimated_arrival, "field 'tvEstimatedArrival'", TextView.class);
        target.tvBusinessNo = Utils.findRequiredViewAsType(source, R.id.tv_business_no, "field 'tvBusinessNo'", TextView.class);
        target.tvGoodType = Utils.findRequiredViewAsType(source, R.id.tv_good_type, "field 'tvGoodType'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvPackageNumber = Utils.findRequiredViewAsType(source, R.id.tv_package_number, "field 'tvPackageNumber'", TextView.class);
        target.tvFreshTemperature = Utils.findRequiredViewAsType(source, R.id.tv_fresh_temperature, "field 'tvFreshTemperature'", TextView.class);
        target.tvSignBillReturn = Utils.findRequiredViewAsType(source, R.id.tv_sign_bill_return, "field 'tvSignBillReturn'", TextView.class);
        target.tvPriceProtection = Utils.findRequiredViewAsType(source, R.id.tv_price_protection, "field 'tvPriceProtection'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        // The only non-TextView field; it is the container the activity appends trace rows to.
        target.llOpration = Utils.findRequiredViewAsType(source, R.id.ll_opration, "field 'llOpration'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Copies the target into a local before clearing the field, so the views can still be
        // nulled through the copy.
        JDLogisticsDetailActivity _target = target;
        if (_target == null) {
            // A second unbind finds target already null and throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any repeated call hits the check above.
        target = null;

        // Drops the activity's references to the views so they are not kept after unbind.
        _target.tvWayBillNumber = null;
        _target.tvEstimate = null;
        _target.tvSenderName = null;
        _target.tvAging = null;
        _target.tvSenderConpany = null;
        _target.tvSenderAddress = null;
        _target.tvReceiveName = null;
        _target.tvReceiveConpany = null;
        _target.tvReceiveAddress = null;
        _target.tvOrderState = null;
        _target.tvEstimatedArrival = null;
        _target.tvBusinessNo = null;
        _target.tvGoodType = null;
        _target.tvWeight = null;
        _target.tvPackageNumber = null;
        _target.tvFreshTemperature = null;
        _target.tvSignBillReturn = null;
        _target.tvPriceProtection = null;
        _target.tvOrderTime = null;
        _target.llOpration = null;
    }
}
