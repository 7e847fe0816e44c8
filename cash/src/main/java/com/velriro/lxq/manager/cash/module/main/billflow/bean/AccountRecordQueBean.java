/*
 * Holds one expected arrival date with that date's sum as text and the list of AccountRecordBean
 * rows in chunnelCounts.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

public class AccountRecordQueBean extends SerializableBean {
    private String mayArriveDate;
    /**
     * A string, unlike the double mayArriveSum of each AccountRecordBean, and the same type as
     * AccountRecordBean's mayArriveSumTotal.
     */
    private String mayArriveSum;
    /**
     * Null until set.
     */
    private List<AccountRecordBean> chunnelCounts;

    public String getMayArriveDate() {
        return mayArriveDate;
    }

    public void setMayArriveDate(String mayArriveDate) {
        this.mayArriveDate = mayArriveDate;
    }

    public String getMayArriveSum() {
        return mayArriveSum;
    }

    public void setMayArriveSum(String mayArriveSum) {
        this.mayArriveSum = mayArriveSum;
    }

    public List<AccountRecordBean> getChunnelCounts() {
        return chunnelCounts;
    }

    public void setChunnelCounts(List<AccountRecordBean> chunnelCounts) {
        this.chunnelCounts = chunnelCounts;
    }
}
