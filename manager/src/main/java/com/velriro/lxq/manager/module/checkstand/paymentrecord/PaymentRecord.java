/*
 * Holds just two text values, qcodeName and tradeFee. They have the same names as in
 * BillsBean.OrderListBean, but this class is separate and has no link to that one.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import com.velriro.lxq.manager.bean.BaseBean;

public class PaymentRecord extends BaseBean {
    private String qcodeName;
    private String tradeFee;

    public String getQcodeName() {
        return qcodeName;
    }

    public void setQcodeName(String qcodeName) {
        this.qcodeName = qcodeName;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }
}
