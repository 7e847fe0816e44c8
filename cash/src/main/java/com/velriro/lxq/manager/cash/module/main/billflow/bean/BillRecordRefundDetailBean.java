/*
 * Holds a refund's details through getters only. Fields left unset keep their defaults: null for
 * objects and 0.0 for the amount.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

public class BillRecordRefundDetailBean extends SerializableBean {
    private String orderNumber;
    /**
     * The amount is a double, while the time and the descriptions are Strings.
     */
    private double refundAmount;
    private String refundTime;
    private String refunderDesp;
    private String cashierAccountRealName;
    private String payTypeStr;
    /**
     * May be null. Callers must check before iterating.
     */
    private List<OrderGoodsInfoVO> orderGoodsInfoVOList;

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getRefunderDesp() {
        return refunderDesp;
    }

    public String getCashierAccountRealName() {
        return cashierAccountRealName;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public List<OrderGoodsInfoVO> getOrderGoodsInfoVOList() {
        return orderGoodsInfoVOList;
    }
}
