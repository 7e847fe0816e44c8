/*
 * Holds two order counts, new and in progress, readable only; with no setters here, counts never
 * filled stay 0.
 */
package com.velriro.lxq.manager.cash.module.main.goodorder.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 各状态订单数：新订单、进行中
 */
public class OrderNumBean extends SerializableBean {
    private int newOrderNum;
    private int goingOrderNum;

    public int getNewOrderNum() {
        return newOrderNum;
    }

    public int getGoingOrderNum() {
        return goingOrderNum;
    }
}
