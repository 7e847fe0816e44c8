/*
 * Holds a member coupon's par value, use limit, and validity start and end dates as strings. All
 * fields are read through getters only.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 会员的优惠券
 */
public class CouponCardBean extends SerializableBean {
    private double parValue;
    private double useLimit;
    private String validBeginDate;
    private String validEndDate;

    public double getParValue() {
        return parValue;
    }

    public double getUseLimit() {
        return useLimit;
    }

    public String getValidBeginDate() {
        return validBeginDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }
}
