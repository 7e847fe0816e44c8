/*
 * Serializable holder for the SMS balance result, carrying a single number read and written
 * through a plain getter and setter.
 */
package com.velriro.lxq.manager.cash.module.main.sendsms.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 用于短信数量、余额请求
 *
 */

public class SMSNumberBalanceBean extends SerializableBean {

    private double leftNum;  // 当前剩余可用短信金额

    public double getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(double leftNum) {
        this.leftNum = leftNum;
    }

}
