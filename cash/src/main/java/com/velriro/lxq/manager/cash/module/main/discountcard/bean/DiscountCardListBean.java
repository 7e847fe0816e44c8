/*
 * Describes one discount card as a flat record of strings, one double and one boolean, with a
 * getter and setter per field and no validation or derived values. Several count- and amount-like
 * values are held as text, so any arithmetic has to parse them where they are used and must cope
 * with null or non-numeric text there.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class DiscountCardListBean extends SerializableBean {
    private String discountCardNo;
    private String cardTitle;
    /**
     * The only numeric field; if never set it stays 0.0, which cannot be told apart from an
     * explicit zero rate.
     */
    private double discountRate;
    private String backgroundPic;
    private String picCode;
    /**
     * Level is held as text here, while GiftCardDetailBean holds its limitLevel as an int;
     * limitLevelName carries the readable form beside it.
     */
    private String limitLevel;
    private String limitLevelName;
    /**
     * Defaults to false when unset; its getter uses the boolean isX form.
     */
    private boolean useStatus;
    /**
     * validMonthNum, takeNum, changePoint and payMoney are all Strings, unlike the int and double
     * fields of the same names in GiftCardDetailBean, so parsing is left to whoever reads each
     * value.
     */
    private String validMonthNum;
    private String takeCondition;
    private String takeNum;
    private String changePoint;
    private String payMoney;
    private String useCondition;

    public String getDiscountCardNo() {
        return discountCardNo;
    }

    public void setDiscountCardNo(String discountCardNo) {
        this.discountCardNo = discountCardNo;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getPicCode() {
        return picCode;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    public String getLimitLevel() {
        return limitLevel;
    }

    public void setLimitLevel(String limitLevel) {
        this.limitLevel = limitLevel;
    }

    public String getLimitLevelName() {
        return limitLevelName;
    }

    public void setLimitLevelName(String limitLevelName) {
        this.limitLevelName = limitLevelName;
    }

    public boolean isUseStatus() {
        return useStatus;
    }

    public void setUseStatus(boolean useStatus) {
        this.useStatus = useStatus;
    }

    public String getValidMonthNum() {
        return validMonthNum;
    }

    public void setValidMonthNum(String validMonthNum) {
        this.validMonthNum = validMonthNum;
    }

    public String getTakeCondition() {
        return takeCondition;
    }

    public void setTakeCondition(String takeCondition) {
        this.takeCondition = takeCondition;
    }

    public String getTakeNum() {
        return takeNum;
    }

    public void setTakeNum(String takeNum) {
        this.takeNum = takeNum;
    }

    public String getChangePoint() {
        return changePoint;
    }

    public void setChangePoint(String changePoint) {
        this.changePoint = changePoint;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }
}
