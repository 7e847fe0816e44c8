/*
 * Holds identity card details for certification as plain strings with getters and setters. It has
 * a general group (card images, holder images, start and end dates, number, corporate name) and a
 * separate group of corp-prefixed and holder-prefixed fields. The groups are independent, and
 * nothing copies values between them. Dates stay strings and are never parsed or compared here.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class IDCardInfoBean extends SerializableBean {

    /**
     * idCardHoldPic and holderIdtHoldPic are separate fields; setting one does not fill the other.
     */
    private String idCardHoldPic;
    /**
     * frontCard and backCard stand apart from corpIdtFrontPic and corpIdtBackPic, each pair with
     * its own accessors.
     */
    private String frontCard;
    private String backCard;
    private String frontCardHolder;
    private String backCardHolder;
    /**
     * Start and end dates are free strings; no rule here checks that the end comes after the
     * start.
     */
    private String idCardStartDate;
    private String idCardEndDate;
    private String corpName;
    /**
     * idtCard and corpIdtCard are two independent identity number fields.
     */
    private String idtCard;
    private String shopAlias;
    private String chunnelCode;
    private String addTime;
    private String modTime;

    private String corpIdtCard; //法人身份号
    private String corpIdtStartDate;//法人身份证开始时间
    /**
     * corpIdtValidity is one string beside corpIdtStartDate; its format is not checked here.
     */
    private String corpIdtValidity;//法人身份证有效期
    private String corpIdtFrontPic;//法人身份证正面
    private String corpIdtBackPic;//法人身份证反面
    /**
     * The three holder image fields are plain strings; nothing here loads or checks the images
     * they name.
     */
    private String holderIdtHoldPic;//手持法人身份证
    private String holderIdtFrontPic;//花呗手持身份证
    private String holderIdtBackPic;//花呗手持身份证

    public String getIdCardHoldPic() {
        return idCardHoldPic;
    }

    public void setIdCardHoldPic(String idCardHoldPic) {
        this.idCardHoldPic = idCardHoldPic;
    }

    public String getFrontCard() {
        return frontCard;
    }

    public void setFrontCard(String frontCard) {
        this.frontCard = frontCard;
    }

    public String getBackCard() {
        return backCard;
    }

    public void setBackCard(String backCard) {
        this.backCard = backCard;
    }

    public String getFrontCardHolder() {
        return frontCardHolder;
    }

    public void setFrontCardHolder(String frontCardHolder) {
        this.frontCardHolder = frontCardHolder;
    }

    public String getBackCardHolder() {
        return backCardHolder;
    }

    public void setBackCardHolder(String backCardHolder) {
        this.backCardHolder = backCardHolder;
    }

    public String getIdCardStartDate() {
        return idCardStartDate;
    }

    public void setIdCardStartDate(String idCardStartDate) {
        this.idCardStartDate = idCardStartDate;
    }

    public String getIdCardEndDate() {
        return idCardEndDate;
    }

    public void setIdCardEndDate(String idCardEndDate) {
        this.idCardEndDate = idCardEndDate;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getIdtCard() {
        return idtCard;
    }

    public void setIdtCard(String idtCard) {
        this.idtCard = idtCard;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(String chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    public String getCorpIdtCard() {
        return corpIdtCard;
    }

    public void setCorpIdtCard(String corpIdtCard) {
        this.corpIdtCard = corpIdtCard;
    }

    public String getCorpIdtStartDate() {
        return corpIdtStartDate;
    }

    public void setCorpIdtStartDate(String corpIdtStartDate) {
        this.corpIdtStartDate = corpIdtStartDate;
    }

    public String getCorpIdtValidity() {
        return corpIdtValidity;
    }

    public void setCorpIdtValidity(String corpIdtValidity) {
        this.corpIdtValidity = corpIdtValidity;
    }

    public String getCorpIdtFrontPic() {
        return corpIdtFrontPic;
    }

    public void setCorpIdtFrontPic(String corpIdtFrontPic) {
        this.corpIdtFrontPic = corpIdtFrontPic;
    }

    public String getCorpIdtBackPic() {
        return corpIdtBackPic;
    }

    public void setCorpIdtBackPic(String corpIdtBackPic) {
        this.corpIdtBackPic = corpIdtBackPic;
    }

    public String getHolderIdtHoldPic() {
        return holderIdtHoldPic;
    }

    public void setHolderIdtHoldPic(String holderIdtHoldPic) {
        this.holderIdtHoldPic = holderIdtHoldPic;
    }

    public String getHolderIdtFrontPic() {
        return holderIdtFrontPic;
    }

    public void setHolderIdtFrontPic(String holderIdtFrontPic) {
        this.holderIdtFrontPic = holderIdtFrontPic;
    }

    public String getHolderIdtBackPic() {
        return holderIdtBackPic;
    }

    public void setHolderIdtBackPic(String holderIdtBackPic) {
        this.holderIdtBackPic = holderIdtBackPic;
    }


}
