/*
 * Holds one member card's identifiers and discount settings as strings, with plain accessors and
 * no validation. Every field stays null until it is set or filled by deserialization.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class MemberCardInfoBean extends SerializableBean {

    private String memId;
    private String memCardNo;
    private String cardName;
    private String discountType;
    /**
     * discountRate is text here, as in DiscountInfoBean, so parse it before any arithmetic.
     * discountType is a free string whose values are never checked in this class.
     */
    private String discountRate;
    private String shopAlias;

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getMemCardNo() {
        return memCardNo;
    }

    public void setMemCardNo(String memCardNo) {
        this.memCardNo = memCardNo;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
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
