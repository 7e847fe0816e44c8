/*
 * Holds a contact's name and phone number. The class exposes getters only and has no setters.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 通讯录联系人
 */
public class ContactBean extends SerializableBean {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
