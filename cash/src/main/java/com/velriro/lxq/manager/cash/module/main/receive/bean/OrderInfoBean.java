/*
 * Carries an order's two numbers and two fee amounts, all as strings, with plain accessors and no
 * parsing or checks.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class OrderInfoBean extends SerializableBean {

    private String goodsOrderNo;
    /**
     * Both fees are Strings, so parse them before adding or comparing. As text, "10" sorts before
     * "9", and "1.50" is not equal to "1.5".
     */
    private String shouldFee;
    private String tradeFee;
    private String orderNumber;

    public String getGoodsOrderNo() {
        return goodsOrderNo;
    }

    public void setGoodsOrderNo(String goodsOrderNo) {
        this.goodsOrderNo = goodsOrderNo;
    }

    public String getShouldFee() {
        return shouldFee;
    }

    public void setShouldFee(String shouldFee) {
        this.shouldFee = shouldFee;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
