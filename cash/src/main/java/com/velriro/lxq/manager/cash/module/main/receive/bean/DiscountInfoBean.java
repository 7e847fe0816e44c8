/*
 * Holds one discount ticket's fields as strings: ticket name and numbers, member id, check number,
 * use limit, discount type and rate, and shop alias. Each has a plain getter and setter, with no
 * parsing, checks or defaults. Every field is null until set or filled by deserialization.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class DiscountInfoBean extends SerializableBean{

    private String ticketName;
    private String memId;
    private String checkNum;
    /**
     * useLimit and checkNum are also plain strings. Nothing here compares them against an order or
     * counts uses.
     */
    private String useLimit;
    private String ticketNumber;
    /**
     * Unlike the double discountRate in BillsDetailBean.GoodsOrderBean, this rate is text. Any
     * arithmetic needs parsing first, for example with Double.parseDouble, which throws on null or
     * non-numeric text.
     */
    private String discountRate;
    private String shopAlias;

    public String getTicketOrderNo() {
        return ticketOrderNo;
    }

    public void setTicketOrderNo(String ticketOrderNo) {
        this.ticketOrderNo = ticketOrderNo;
    }

    /**
     * ticketOrderNo and discountType are declared below the first accessors. That placement has no
     * effect, since field order does not matter to the methods using them.
     */
    private String ticketOrderNo;
    private String discountType;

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
