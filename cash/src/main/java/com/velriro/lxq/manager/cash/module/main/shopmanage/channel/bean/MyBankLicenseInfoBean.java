/*
 * Licence details for a channel, held as nine string fields with getters only. Dates, validity and
 * the category id stay plain strings, so any parsing or checking is left to the code that reads
 * them.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 通道营业执照信息
 */
public class MyBankLicenseInfoBean extends SerializableBean {
    private String licPic;
    private String merchName;
    private String mchntShortName;
    private String licId;
    private String corpName;
    private String licStartDate;
    private String licValidity;
    private String licScope;
    private String shopCateId;

    public String getLicPic() {
        return licPic;
    }

    public String getMerchName() {
        return merchName;
    }

    public String getMchntShortName() {
        return mchntShortName;
    }

    public String getLicId() {
        return licId;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getLicStartDate() {
        return licStartDate;
    }

    public String getLicValidity() {
        return licValidity;
    }

    public String getLicScope() {
        return licScope;
    }

    public String getShopCateId() {
        return shopCateId;
    }
}
