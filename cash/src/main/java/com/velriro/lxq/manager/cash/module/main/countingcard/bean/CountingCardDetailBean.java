/*
 * Holds the details of one counting card as plain fields with getters and setters. It does no
 * parsing, validation or conversion of any kind. Every field except useStatus is a String and
 * stays null until its setter is called. The class extends SerializableBean.
 */
package com.velriro.lxq.manager.cash.module.main.countingcard.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class CountingCardDetailBean extends SerializableBean {

    /**
     * The values are kept exactly as stored. Any number or code carried in these strings has to be
     * parsed by whoever reads it.
     */
    private String picCode;
    private String limitLevelName;
    private String countCardNo;
    private String cardTitle;
    private String validMonthNum;
    private String takeCondition;
    private String useAllNum;
    private String backgroundPic;
    private String limitLevel;
    private String payMoney;
    private String changePoint;
    private String useCondition;
    private String takeNum;
    /**
     * A primitive, so a bean whose status was never set reads as false rather than null.
     */
    private boolean useStatus;

    public String getLimitLevelName() {
        return limitLevelName;
    }

    public void setLimitLevelName(String limitLevelName) {
        this.limitLevelName = limitLevelName;
    }

    public String getPicCode() {
        return picCode;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    public String getCountCardNo() {
        return countCardNo;
    }

    public void setCountCardNo(String countCardNo) {
        this.countCardNo = countCardNo;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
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

    public String getUseAllNum() {
        return useAllNum;
    }

    public void setUseAllNum(String useAllNum) {
        this.useAllNum = useAllNum;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getLimitLevel() {
        return limitLevel;
    }

    public void setLimitLevel(String limitLevel) {
        this.limitLevel = limitLevel;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getChangePoint() {
        return changePoint;
    }

    public void setChangePoint(String changePoint) {
        this.changePoint = changePoint;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public String getTakeNum() {
        return takeNum;
    }

    public void setTakeNum(String takeNum) {
        this.takeNum = takeNum;
    }

    /**
     * Returns the stored flag directly. No other field is consulted.
     */
    public boolean isUseStatus() {
        return useStatus;
    }

    public void setUseStatus(boolean useStatus) {
        this.useStatus = useStatus;
    }
}
