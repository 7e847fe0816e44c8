/*
 * Read-only holder of three strings, openid, unionid and access_token, with one getter for each
 * and no setters.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class WechatAuthorBean extends SerializableBean {
    private String openid;
    private String unionid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
