/*
 * Pairs a display label with a per-person limit count. EditCouponActivity builds one with -1 for
 * unlimited, and the no-arg constructor leaves null and 0.
 */
package com.velriro.lxq.manager.cash.module.main.coupon.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class AddLimitBean extends SerializableBean {
    private String limitName;
    private int limitNum;

    public AddLimitBean(String limitName, int limitNum) {
        this.limitName = limitName;
        this.limitNum = limitNum;
    }

    public AddLimitBean() {
    }

    public String getLimitName() {
        return limitName;
    }

    public int getLimitNum() {
        return limitNum;
    }
}
