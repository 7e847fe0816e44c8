/*
 * Carries the discount chosen for a bill: a type string, an on/off flag, an amount and a rate as
 * doubles, plus the member record and, where one applies, a voucher or a discount card from the
 * member module. Values are only stored and returned; nothing here checks that the type, flag,
 * amount and rate agree, so callers must keep them consistent.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberDiscountBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberListBean;

public class DeliveryDiscountBean extends SerializableBean {
    /**
     * Starts as the literal "noChoose" with the no-argument constructor, while the full
     * constructor overwrites it with whatever is passed, null included.
     */
    private String discountType = "noChoose";
    /**
     * Read through isDiscount and written through setDiscount, which drop the "is" prefix of the
     * field name.
     */
    private boolean isDiscount;
    private double discountPrice;//优惠金额
    /**
     * Stored exactly as given; this class does not define whether the rate is a fraction or a
     * percentage, and it does not apply the rate to discountPrice.
     */
    private double discountRate;//折扣率

    private MemberListBean.MemberList memberList;//vip信息

    private MemberDiscountBean.MemberTicketVO memberTicketVO;//代金券 数据
    private MemberDiscountBean.DiscountCard discountCard;//折扣券 数据

    public DeliveryDiscountBean() {
    }

    public DeliveryDiscountBean(String disCountType, boolean isDiscount, double discountPrice,
                                double discountRate,MemberListBean.MemberList memberList,MemberDiscountBean.MemberTicketVO memberTicketVO,MemberDiscountBean.DiscountCard discountCard) {
        this.discountType = disCountType;
        this.isDiscount = isDiscount;
        this.discountPrice = discountPrice;
        this.discountRate = discountRate;
        this.memberList=memberList;
        this.memberTicketVO=memberTicketVO;
        this.discountCard=discountCard;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public MemberListBean.MemberList getMemberList() {
        return memberList;
    }

    public void setMemberList(MemberListBean.MemberList memberList) {
        this.memberList = memberList;
    }

    public MemberDiscountBean.MemberTicketVO getMemberTicketVO() {
        return memberTicketVO;
    }

    public void setMemberTicketVO(MemberDiscountBean.MemberTicketVO memberTicketVO) {
        this.memberTicketVO = memberTicketVO;
    }

    public MemberDiscountBean.DiscountCard getDiscountCard() {
        return discountCard;
    }

    public void setDiscountCard(MemberDiscountBean.DiscountCard discountCard) {
        this.discountCard = discountCard;
    }
}
