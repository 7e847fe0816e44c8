/*
 * Holds shopAlias and qcodeUrl strings with plain getters and setters on top of SerializableBean;
 * both start as null and are never checked here.
 */
package com.velriro.lxq.manager.cash.module.main.merchantcard.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class MerchantCardBean extends SerializableBean {
    private String shopAlias;
    private String qcodeUrl;

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getQcodeUrl() {
        return qcodeUrl;
    }

    public void setQcodeUrl(String qcodeUrl) {
        this.qcodeUrl = qcodeUrl;
    }
}
