/*
 * Read-only pair of an int count and a double amount, both 0 unless filled by reflection or
 * deserialization.
 */
package com.velriro.lxq.manager.cash.module.home.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 今日收款：笔数与金额
 */
public class TodayPaymentBean extends SerializableBean {
    private int incomeNum;
    private double todayTradeAmount;

    public int getIncomeNum() {
        return incomeNum;
    }

    public double getTodayTradeAmount() {
        return todayTradeAmount;
    }
}
