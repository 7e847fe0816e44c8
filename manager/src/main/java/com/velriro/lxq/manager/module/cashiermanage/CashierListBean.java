/*
 * Holds one cashier list row as five String fields with plain getters and setters; values pass
 * through unchanged, and an unset field reads back as null.
 */
package com.velriro.lxq.manager.module.cashiermanage;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 收银员列表
 */
public class CashierListBean extends BaseBean {

    private String merId;
    private String realName;
    private String phone;
    /**
     * Unlike CashierBean, a row carries one income string and an accountType, both unparsed text.
     */
    private String income;
    private String accountType;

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

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
