/*
 * Cashier entry with a merchant id, alias, real name, phone, account type and an all flag. Setters
 * exist only for merId, realName, accountType and all, so an entry built by a caller leaves alias
 * and phone null.
 */
package com.velriro.lxq.manager.cash.module.main.chartbill.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class ChartBillCashierBean extends SerializableBean {
    private String merId;
    private String casherAlias;
    private String realName;
    private String phone;
    private String accountType;
    /**
     * False until setAll is called.
     */
    private boolean all;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getCasherAlias() {
        return casherAlias;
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

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
