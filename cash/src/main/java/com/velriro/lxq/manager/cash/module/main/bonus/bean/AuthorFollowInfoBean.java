/*
 * Read-only holder for an account's link state: a bind flag, a subscribe flag and a nested user
 * record with an open id and a nickname. Neither class defines setters, so these getters only read
 * what was stored.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class AuthorFollowInfoBean extends SerializableBean {
    private boolean hasBindApp;
    private boolean hasSubscribe;
    private WeixinUserInfo weixinUserInfo;

    public boolean isHasBindApp() {
        return hasBindApp;
    }

    public boolean isHasSubscribe() {
        return hasSubscribe;
    }

    public WeixinUserInfo getWeixinUserInfo() {
        return weixinUserInfo;
    }

    public static class WeixinUserInfo extends SerializableBean {
        private String openId;
        private String nickName;

        public String getOpenId() {
            return openId;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
