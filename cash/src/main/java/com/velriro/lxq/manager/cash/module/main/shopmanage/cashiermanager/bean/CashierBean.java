/*
 * Holds one shop cashier as alias, real name, phone, account type, role code and role name, each
 * read through a getter.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 店铺收银员
 */
public class CashierBean extends SerializableBean {

    /**
     * SelectCashierAdapter calls equals on this value, so it must not be null for rows shown
     * there.
     */
    private String casherAlias;
    private String realName;
    private String phone;
    private String accountType;
    private String roleCode;
    private String roleName;

    public String getCasherAlias() {
        return casherAlias;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }
}
