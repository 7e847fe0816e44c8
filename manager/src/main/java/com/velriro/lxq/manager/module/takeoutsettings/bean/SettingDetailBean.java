/*
 * Carries a shop's takeout settings as mutable properties: amounts, range, fee and hours are held
 * as Strings and switches as booleans, each with a plain getter and setter. No setter parses or
 * checks its input, so a value such as an opening time is stored exactly as given. The clone()
 * override gives a caller a separate object to edit, and changes to that copy leave the source
 * object's fields as they were.
 */
package com.velriro.lxq.manager.module.takeoutsettings.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class SettingDetailBean extends BaseBean implements Cloneable{

    /**
     * Fields hold null for Strings and false for booleans until a setter runs, so readers of an
     * unfilled bean must allow for null values.
     */
    private String shopAlias;
    /**
     * Money and range values such as this one are Strings, so any arithmetic needs parsing by the
     * caller, and empty or non-numeric text is accepted here.
     */
    private String beginOrderMoney;
    private String chunnelName;
    private String freeLimit;
    private String sendRange;
    private boolean canPayOnDelivery;
    private boolean merSend;
    private String addTime;
    private String chunnelCode;
    private String modTime;
    private String openTime;
    private String closeTime;
    private String businessDay;
    private boolean selfGet;
    private String sendFee;
    private boolean autoReceive;
    private boolean autoPrint;
    private boolean serviceOpen;

    public String getBeginOrderMoney() {
        return beginOrderMoney;
    }

    public void setBeginOrderMoney(String beginOrderMoney) {
        this.beginOrderMoney = beginOrderMoney;
    }

    public String getFreeLimit() {
        return freeLimit;
    }

    public void setFreeLimit(String freeLimit) {
        this.freeLimit = freeLimit;
    }

    public String getSendRange() {
        return sendRange;
    }

    public void setSendRange(String sendRange) {
        this.sendRange = sendRange;
    }

    public boolean isCanPayOnDelivery() {
        return canPayOnDelivery;
    }

    public void setCanPayOnDelivery(boolean canPayOnDelivery) {
        this.canPayOnDelivery = canPayOnDelivery;
    }

    public boolean isMerSend() {
        return merSend;
    }

    public void setMerSend(boolean merSend) {
        this.merSend = merSend;
    }

    public boolean isSelfGet() {
        return selfGet;
    }

    public void setSelfGet(boolean selfGet) {
        this.selfGet = selfGet;
    }

    public String getChunnelName() {
        return chunnelName;
    }

    public void setChunnelName(String chunnelName) {
        this.chunnelName = chunnelName;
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

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getBusinessDay() {
        return businessDay;
    }

    public void setBusinessDay(String businessDay) {
        this.businessDay = businessDay;
    }

    public String getSendFee() {
        return sendFee;
    }

    public void setSendFee(String sendFee) {
        this.sendFee = sendFee;
    }

    public boolean isAutoReceive() {
        return autoReceive;
    }

    public void setAutoReceive(boolean autoReceive) {
        this.autoReceive = autoReceive;
    }

    public boolean isAutoPrint() {
        return autoPrint;
    }

    public void setAutoPrint(boolean autoPrint) {
        this.autoPrint = autoPrint;
    }

    public boolean isServiceOpen() {
        return serviceOpen;
    }

    public void setServiceOpen(boolean serviceOpen) {
        this.serviceOpen = serviceOpen;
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

    /**
     * Starts from super.clone() and then copies most properties again through the setters; because
     * every field is a String or a boolean, sharing references between copy and source cannot let
     * a change to one show up in the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        SettingDetailBean stu = null;
        try
        {
            // beginOrderMoney, freeLimit, sendRange and canPayOnDelivery are not set again below,
            // so in the copy their values come only from this super.clone() call.
            stu = (SettingDetailBean)super.clone();
            stu.setAutoPrint(isAutoPrint());
            stu.setAutoReceive(isAutoReceive());
            stu.setServiceOpen(isServiceOpen());

            stu.setAddTime(getAddTime());
            stu.setBusinessDay(getBusinessDay());
            stu.setChunnelCode(getChunnelCode());
            stu.setChunnelName(getChunnelName());
            stu.setCloseTime(getCloseTime());

            stu.setMerSend(isMerSend());
            stu.setModTime(getModTime());
            stu.setOpenTime(getOpenTime());
            stu.setSelfGet(isSelfGet());
            stu.setSendFee(getSendFee());
            stu.setShopAlias(getShopAlias());
        }
        catch(Exception e)
        {
            // Any exception, including a CloneNotSupportedException from super.clone(), is printed
            // and swallowed, so nothing is thrown from here and null is returned instead; callers
            // must check the result before casting and using it.
            e.printStackTrace();
        }
        return stu;
    }
}
