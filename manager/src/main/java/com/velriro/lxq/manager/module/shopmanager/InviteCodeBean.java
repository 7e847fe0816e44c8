/*
 * Holds a user name and a phone number. Each stays null until its setter runs and is read back
 * unchanged by its getter.
 */
package com.velriro.lxq.manager.module.shopmanager;

import com.velriro.lxq.manager.bean.BaseBean;

public class InviteCodeBean extends BaseBean {

    private String userName;
    private String phone;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
