/*
 * Holds one cashier's record as eight String fields with plain getters and setters and no checks
 * or conversion, so every value, including the time and income fields, comes and goes as text
 * exactly as set, and an unset field reads back as null.
 */
package com.velriro.lxq.manager.module.cashiermanage;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 收银员
 */
public class CashierBean extends BaseBean {

    private String merId;
    private String realName;
    private String phone;
    private String addTime;
    /**
     * toDayIncome and monthIncome are kept as Strings, so any sum or comparison must parse them
     * first; nothing here checks their format.
     */
    private String toDayIncome;
    private String monthIncome;
    /**
     * qcodeAlias and casherAlias have separate setters, and nothing here keeps the two in step.
     */
    private String qcodeAlias;
    private String casherAlias;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getToDayIncome() {
        return toDayIncome;
    }

    public void setToDayIncome(String toDayIncome) {
        this.toDayIncome = toDayIncome;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getQcodeAlias() {
        return qcodeAlias;
    }

    public void setQcodeAlias(String qcodeAlias) {
        this.qcodeAlias = qcodeAlias;
    }

    public String getCasherAlias() {
        return casherAlias;
    }

    public void setCasherAlias(String casherAlias) {
        this.casherAlias = casherAlias;
    }
}
