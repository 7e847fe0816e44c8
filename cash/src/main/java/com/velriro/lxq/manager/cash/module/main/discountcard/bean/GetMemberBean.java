/*
 * Exposes a member's profile and counters through getters only; with no setters, the fields can be
 * filled only by code that bypasses the accessors. Until then they hold Java defaults of null, 0
 * or 0.0.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class GetMemberBean extends SerializableBean {
    private String memberLevelName;
    /**
     * A long, so member codes beyond the int range still fit.
     */
    private long memCode;
    private String memHeadPic;
    private String memName;
    private String nickname;
    private int payNum;
    /**
     * Money totals are doubles, so adding them up can carry binary rounding error.
     */
    private double consumeSum;
    private double storeMoney;
    private int countCardNum;
    private int discountCardNum;
    private int ticketNum;
    private int giftNum;

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public long getMemCode() {
        return memCode;
    }

    public String getMemHeadPic() {
        return memHeadPic;
    }

    public String getMemName() {
        return memName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPayNum() {
        return payNum;
    }

    public double getConsumeSum() {
        return consumeSum;
    }

    public double getStoreMoney() {
        return storeMoney;
    }

    public int getCountCardNum() {
        return countCardNum;
    }

    public int getDiscountCardNum() {
        return discountCardNum;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public int getGiftNum() {
        return giftNum;
    }
}
