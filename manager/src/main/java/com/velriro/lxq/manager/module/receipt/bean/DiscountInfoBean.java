/*
 * Holds the details of one discount as mutable text properties, each read and written through its
 * own getter and setter with no logic between them. Every field is a String, so values such as
 * discountRate, useLimit or checkNum are kept exactly as given, and any parsing is left to the
 * caller. It extends BaseBean and shares memId, discountType, discountRate and shopAlias with
 * MemberCardInfoBean.
 */
package com.velriro.lxq.manager.module.receipt.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class DiscountInfoBean extends BaseBean {

    /**
     * Every field stays null until its setter runs, because no constructor fills them, so a newly
     * created bean returns null from every getter.
     */
    private String ticketOrderNo;
    private String discountType;
    private String ticketName;
    private String memId;
    private String checkNum;
    private String useLimit;
    private String ticketNumber;
    private String discountRate;
    private String shopAlias;

    public String getTicketOrderNo() {
        return ticketOrderNo;
    }

    public void setTicketOrderNo(String ticketOrderNo) {
        this.ticketOrderNo = ticketOrderNo;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }
}
