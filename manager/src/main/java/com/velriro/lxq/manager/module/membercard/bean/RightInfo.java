/*
 * Describes one benefit attached to a member card level, as a plain bean extending BaseBean. It
 * links to its card by the card info ID and to its level by cardLevel, and holds optional points,
 * coupon, gift and discount details. MemberCardInfo keeps a list of these and reads getCardLevel
 * from each entry to find its lowest and highest level. Every accessor returns or stores its field
 * unchanged, with nothing validated or derived.
 */
package com.velriro.lxq.manager.module.membercard.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *  权益设置信息
 */
public class RightInfo extends BaseBean implements Serializable{
     /**
      * ID of the card record this right belongs to, and null until it is assigned.
      */
     private Long insiderCardInfoId;//会员卡信息ID
     /**
      * Boxed Integer. A null level is skipped by MemberCardInfo.dealLevel, so a right without a
      * level never affects the card's level range.
      */
     private Integer cardLevel;// 等级
    private Integer pointAmount;// 积分
    private String ticketNumber;//优惠券编码
    private String ticketName;//优惠券名称
    /**
     * The coupon fields copy a coupon's number, name, face value and validity window onto the
     * right, with the dates kept as unchecked strings.
     */
    private BigDecimal tickeParValue;//优惠券面值
    private String tickeBeginDate;//优惠券开始生效日期
    private String tickeEndDate;//优惠券结束生效日期
    private String giftName;//礼品名称
    private String giftNumber;//礼品编码
    /**
     * Gift validity bounds are unchecked strings, like the coupon dates.
     */
    private String giftBeginDate;//礼品开始生效时间
    private String giftEndDate;//礼品结束生效时间
    private Boolean isDel; //是否已删除 false.否,true.是
    /**
     * Kept as an exact BigDecimal here, while MemberCardInfo holds its discount information as a
     * String.
     */
    private BigDecimal discountRate; //折扣

    public Long getInsiderCardInfoId() {
        return insiderCardInfoId;
    }

    public void setInsiderCardInfoId(Long insiderCardInfoId) {
        this.insiderCardInfoId = insiderCardInfoId;
    }

    public Integer getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(Integer cardLevel) {
        this.cardLevel = cardLevel;
    }

    public Integer getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(Integer pointAmount) {
        this.pointAmount = pointAmount;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public BigDecimal getTickeParValue() {
        return tickeParValue;
    }

    public void setTickeParValue(BigDecimal tickeParValue) {
        this.tickeParValue = tickeParValue;
    }

    public String getTickeBeginDate() {
        return tickeBeginDate;
    }

    public void setTickeBeginDate(String tickeBeginDate) {
        this.tickeBeginDate = tickeBeginDate;
    }

    public String getTickeEndDate() {
        return tickeEndDate;
    }

    public void setTickeEndDate(String tickeEndDate) {
        this.tickeEndDate = tickeEndDate;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    public String getGiftBeginDate() {
        return giftBeginDate;
    }

    public void setGiftBeginDate(String giftBeginDate) {
        this.giftBeginDate = giftBeginDate;
    }

    public String getGiftEndDate() {
        return giftEndDate;
    }

    public void setGiftEndDate(String giftEndDate) {
        this.giftEndDate = giftEndDate;
    }

    /**
     * Accessors for isDel drop the "is" prefix, so bean-style code sees the property as "del".
     */
    public Boolean getDel() {
        return isDel;
    }

    public void setDel(Boolean del) {
        isDel = del;
    }

    public BigDecimal getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(BigDecimal discountRate) {
        this.discountRate = discountRate;
    }
}
