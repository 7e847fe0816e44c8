/*
 * Holds the login result: the merchant's id, name and merCode, and an authentication token. Fields
 * are private and have only getters, so their values come from deserialization. LoginActivity
 * copies all of them into AccountManager.
 */
package com.velriro.lxq.manager.cash.module.my.login.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class RegisterBean extends SerializableBean {
    private MerchantsBean merchants;
    private AuthenticationInfoBean authenticationInfo;

    public MerchantsBean getMerchants() {
        return merchants;
    }

    public AuthenticationInfoBean getAuthenticationInfo() {
        return authenticationInfo;
    }

    public static class MerchantsBean extends SerializableBean {
        /**
         * Stored by LoginActivity as a string, by concatenation with "".
         */
        private long id;
        private String name;
        private String merCode;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMerCode() {
            return merCode;
        }
    }

    public static class AuthenticationInfoBean extends SerializableBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
