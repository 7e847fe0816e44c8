/*
 * Pairs a name string with an int count in a mutable holder with no checks; set both at once
 * through the two-argument constructor, or build it empty and fill it by setters.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class AddTimesBean extends SerializableBean {
    private String  limitName;
    private int     limitNum;

    public AddTimesBean(String limitName, int limitNum) {
        this.limitName = limitName;
        this.limitNum = limitNum;
    }

    /**
     * Leaves limitName null and limitNum 0 until set.
     */
    public AddTimesBean() {
    }

    public String getLimitName() {
        return limitName;
    }

    public void setLimitName(String limitName) {
        this.limitName = limitName;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }
}
