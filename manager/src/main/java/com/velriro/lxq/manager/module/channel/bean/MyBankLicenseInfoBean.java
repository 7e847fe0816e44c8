/*
 * Keeps nine independent strings for a saved license record, each with a plain getter and setter:
 * a picture, two names, licId, corpName, a start date, licValidity, licScope and shopCateId. No
 * field is computed from another, and all start null.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 已保存的营业执照信息
 */
public class MyBankLicenseInfoBean extends BaseBean {
    private String licPic;
    /**
     * merchName and mchntShortName (next) are separate fields; the short name is not derived from
     * the full one.
     */
    private String merchName;
    private String mchntShortName;
    private String licId;
    private String corpName;
    /**
     * licStartDate and licValidity are stored as text. Nothing here parses them or checks that
     * they form a valid range.
     */
    private String licStartDate;
    private String licValidity;
    private String licScope;
    /**
     * shopCateId is held as a string, so any identifier format passes through unchanged.
     */
    private String shopCateId;

    public String getLicPic() {
        return licPic;
    }

    public void setLicPic(String licPic) {
        this.licPic = licPic;
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getMchntShortName() {
        return mchntShortName;
    }

    public void setMchntShortName(String mchntShortName) {
        this.mchntShortName = mchntShortName;
    }

    public String getLicId() {
        return licId;
    }

    public void setLicId(String licId) {
        this.licId = licId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getLicStartDate() {
        return licStartDate;
    }

    public void setLicStartDate(String licStartDate) {
        this.licStartDate = licStartDate;
    }

    public String getLicValidity() {
        return licValidity;
    }

    public void setLicValidity(String licValidity) {
        this.licValidity = licValidity;
    }

    public String getLicScope() {
        return licScope;
    }

    public void setLicScope(String licScope) {
        this.licScope = licScope;
    }

    public String getShopCateId() {
        return shopCateId;
    }

    public void setShopCateId(String shopCateId) {
        this.shopCateId = shopCateId;
    }
}
