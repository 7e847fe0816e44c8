/*
 * Serializable record pairing a member code with that member's phone number, exposed through plain
 * getters and setters with no checks or defaults.
 */
package com.velriro.lxq.manager.cash.module.main.sendsms.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 短信会员
 *
 */

public class SendSMSMemberBean extends SerializableBean {
    private String memCode;  // 会员code
    private String phone;// 手机号

    public String getMemCode() {
        return memCode;
    }

    public void setMemCode(String memCode) {
        this.memCode = memCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
