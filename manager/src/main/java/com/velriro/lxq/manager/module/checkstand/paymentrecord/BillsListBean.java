/*
 * Adds one text field, total, to every field inherited from BillsBean.OrderListBean, so a single
 * row object can carry both a bill and a total.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

/**
 * 收款流水列表的一行：账单加上当天的收入合计
 */
public class BillsListBean extends BillsBean.OrderListBean {

    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
