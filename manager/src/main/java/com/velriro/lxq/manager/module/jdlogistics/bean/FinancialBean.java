/*
 * Holds one row of FinancialActivity's record list. All five fields are Strings, so time and
 * amount arrive and are kept as text.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class FinancialBean extends BaseBean {

    private String tradeType;
    /**
     * Passed as the "paySerialNo" extra when a row is tapped.
     */
    private String paySerialNo;
    private String bizDisplayNo;
    private String payTime;
    private String payAmount;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getPaySerialNo() {
        return paySerialNo;
    }

    public void setPaySerialNo(String paySerialNo) {
        this.paySerialNo = paySerialNo;
    }

    public String getBizDisplayNo() {
        return bizDisplayNo;
    }

    public void setBizDisplayNo(String bizDisplayNo) {
        this.bizDisplayNo = bizDisplayNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
