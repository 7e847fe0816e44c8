/*
 * Mutable order row with the same fields as BillsBean.OrderListBean plus a total, each with a
 * setter so rows can be built in code. Fields start as null, or false for incomeState, until set.
 */
package com.velriro.lxq.manager.cash.module.home.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class BillsListBean extends SerializableBean {
    /**
     * Has a setter but no getter in this class.
     */
    private String id;
    private String qcodeName;
    private String clientDateShow;
    private String refundState;
    /**
     * Boolean, while refundState beside it is text.
     */
    private boolean incomeState;
    /**
     * Amount stored as text, so any sum or comparison needs parsing by the caller.
     */
    private String tradeFee;
    private String payType;
    private String addTime;
    private String orderNumber;
    /**
     * Also text and independent of tradeFee; this class only stores what setTotal receives and
     * computes nothing from the other fields.
     */
    private String total;

    public void setId(String id) {
        this.id = id;
    }

    public String getQcodeName() {
        return qcodeName;
    }

    public void setQcodeName(String qcodeName) {
        this.qcodeName = qcodeName;
    }

    public String getClientDateShow() {
        return clientDateShow;
    }

    public void setClientDateShow(String clientDateShow) {
        this.clientDateShow = clientDateShow;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public boolean isIncomeState() {
        return incomeState;
    }

    public void setIncomeState(boolean incomeState) {
        this.incomeState = incomeState;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
