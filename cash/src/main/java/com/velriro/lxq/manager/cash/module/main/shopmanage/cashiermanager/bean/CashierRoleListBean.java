/*
 * Describes one staff role by its code, display name and remark, each read through a getter.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 店员角色
 */
public class CashierRoleListBean extends SerializableBean {
    private String roleCode;
    private String roleName;
    private String remark;

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRemark() {
        return remark;
    }
}
