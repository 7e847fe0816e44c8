/*
 * Serializable carrier for a set of chosen filter criteria: seven string fields with plain getters
 * and setters and no other logic.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord.bean;

import java.io.Serializable;

/**
 * 筛选结果：多选项以逗号分隔
 */
public class BillScreenEventBean implements Serializable {

    /**
     * Every field stays null until its setter runs, and setters store values unchanged, so joining
     * several choices with commas is the caller's job.
     */
    private String cashier;
    private String payType;
    private String tradeState;
    private String tradeType;
    private String seareaName;
    /**
     * Both dates are plain strings, and nothing here enforces a format or start-before-end order.
     */
    private String startDate;
    private String endDate;

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTradeState() {
        return tradeState;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getSeareaName() {
        return seareaName;
    }

    public void setSeareaName(String seareaName) {
        this.seareaName = seareaName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
