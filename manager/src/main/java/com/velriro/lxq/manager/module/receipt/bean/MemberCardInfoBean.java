/*
 * Carries one member card's details as plain String properties, each reached through a getter and
 * setter that only read or assign the field. Its memId, discountType, discountRate and shopAlias
 * match the same-named fields of DiscountInfoBean, so code holding either bean can read those four
 * values through the same getter names.
 */
package com.velriro.lxq.manager.module.receipt.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class MemberCardInfoBean extends BaseBean {

    private String memId;
    private String memCardNo;
    private String cardName;
    private String discountType;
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

    /**
     * The rate is kept as text, exactly as given, with no parsing or range check.
     */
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
