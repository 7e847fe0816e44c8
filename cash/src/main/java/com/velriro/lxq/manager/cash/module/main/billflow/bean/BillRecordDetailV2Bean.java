/*
 * Holds one bill record's details and exposes them only through getters. The class never writes
 * its own fields, so any field left unset keeps its Java default: null, 0.0 or false.
 * RefundActivity reads the order number, trade fee and pay type from it.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

public class BillRecordDetailV2Bean extends SerializableBean {
    private String orderNumber;
    /**
     * Unlike the other amounts this is a double. RefundActivity shows it as "¥" + value, so a fee
     * of 12 shows as ¥12.0 and a fee of 12.5 as ¥12.5.
     */
    private double tradeFee;
    /**
     * RefundActivity compares this to "weixin", "alipay", "unionPayQC" and "prepay" to decide
     * whether to ask for confirmation before a refund.
     */
    private String payType;
    private String payTypeStr;
    private String tradeTypeStr;
    private String payTime;
    private String payerDesp;
    private String cashierAccountRealName;
    private String remark;
    /**
     * shouldFee and discountPrice are Strings, so any arithmetic on them needs parsing first.
     */
    private String shouldFee;
    private String discountTypeDesp;
    private String discountPrice;
    private String tradeNo;
    private String refundNo;
    private boolean enableRefund;
    /**
     * May be null when the record lists no goods.
     */
    private List<OrderGoodsInfoVO> orderGoodsInfoVOList;

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getTradeFee() {
        return tradeFee;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public String getTradeTypeStr() {
        return tradeTypeStr;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayerDesp() {
        return payerDesp;
    }

    public String getCashierAccountRealName() {
        return cashierAccountRealName;
    }

    public String getRemark() {
        return remark;
    }

    public String getShouldFee() {
        return shouldFee;
    }

    public String getDiscountTypeDesp() {
        return discountTypeDesp;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public boolean getEnableRefund() {
        return enableRefund;
    }

    public List<OrderGoodsInfoVO> getOrderGoodsInfoVOList() {
        return orderGoodsInfoVOList;
    }
}
