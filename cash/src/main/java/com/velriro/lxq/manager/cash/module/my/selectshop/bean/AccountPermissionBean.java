/*
 * Read-only holder for a resource code and name; nothing here assigns the fields, so they are
 * filled from outside.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class AccountPermissionBean extends SerializableBean {
    private String resourceCode;
    private String resourceName;

    public String getResourceCode() {
        return resourceCode;
    }

    public String getResourceName() {
        return resourceName;
    }
}
