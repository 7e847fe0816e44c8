/*
 * Getter-only holder of a double balance and a packRightCode string; balance reads 0.0 and the
 * code null when never filled.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 会员储值卡余额
 */
public class StoreBalanceBean extends SerializableBean {

    private double balance;
    private String packRightCode;

    public double getBalance() {
        return balance;
    }

    public String getPackRightCode() {
        return packRightCode;
    }
}
