/*
 * Carries seven string values that are fixed at construction and only read through getters. It
 * offers no setters and does no checks.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class BillFilterEvent extends SerializableBean {
    /**
     * Any of these may be null. The constructor stores each value exactly as given.
     */
    private String merIdStr, payType, payStatus, tradeType, searchName, startTime, endTime;

    /**
     * All parameters are Strings, so swapping two arguments still compiles but silently puts
     * values in the wrong fields.
     */
    public BillFilterEvent(String merIdStr, String payType, String payStatus, String tradeType,
                           String searchName, String startTime, String endTime) {
        this.merIdStr = merIdStr;
        this.payType = payType;
        this.payStatus = payStatus;
        this.tradeType = tradeType;
        this.searchName = searchName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getMerIdStr() {
        return merIdStr;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getSearchName() {
        return searchName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
