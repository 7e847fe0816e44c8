/*
 * Callback receiving the coupon confirmed in CouponSelectDialog, possibly null.
 */
package com.velriro.lxq.manager.module.jdlogistics;

public interface CouponSelectListener {
    void onCouponSelected(com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsCouponBean bean);
}
