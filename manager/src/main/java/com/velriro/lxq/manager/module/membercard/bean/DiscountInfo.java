/*
 * Holds one coupon's settings and its usage counters for a shop account, as a plain bean extending
 * BaseBean. Each getter returns its field as stored and each setter stores its argument unchanged,
 * with no validation or derived values. Dates are kept as strings, money as BigDecimal, and flags
 * and counts as boxed types, so any field can be null when a source leaves it unset.
 */
package com.velriro.lxq.manager.module.membercard.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.math.BigDecimal;

/**
 * 优惠券管理信息
 */
public class DiscountInfo extends BaseBean {

    /**
     * Boxed Long, so a coupon not yet tied to a shop account reads as null rather than 0.
     */
    private Long shopId;//商户帐户ID
    private String ticketNumber;//优惠券编码
    private String ticketName;//优惠券名称
    private Integer publishNum;//发行数量
    /**
     * BigDecimal keeps the face value exact, e.g. 0.1 stays 0.1 instead of becoming a binary
     * approximation.
     */
    private BigDecimal parValue;//优惠券面值
    private Integer personGetNum;//每人限领张数
    /**
     * Both validity bounds are plain strings, and no format or begin-before-end order is checked
     * here.
     */
    private String validBeginDate;//有效期开始时间
    private String validEndDate;//有效期结束时间
    /**
     * The spending condition is stored as an exact amount, and nothing in this class compares it
     * with the face value.
     */
    private BigDecimal useLimit;//优惠券使用条件
    /**
     * Boxed Boolean, so null (unset) stays distinct from false for this flag and for allowShareGet
     * below.
     */
    private Boolean warnUser;//优惠券余量报警
    private Boolean allowShareGet;//领取规则   是否允许分享赠送
    private String useDesp;//优惠券说明
    /**
     * gotNum, gotPersonNum and usedNum are stored independently, and this class does not keep them
     * within publishNum or keep usedNum at or below gotNum.
     */
    private Integer gotNum;//已领取数
    private Integer gotPersonNum;//领取人数
    private Integer usedNum;//已使用数

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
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

    public Integer getPublishNum() {
        return publishNum;
    }

    public void setPublishNum(Integer publishNum) {
        this.publishNum = publishNum;
    }

    public BigDecimal getParValue() {
        return parValue;
    }

    public void setParValue(BigDecimal parValue) {
        this.parValue = parValue;
    }

    public Integer getPersonGetNum() {
        return personGetNum;
    }

    public void setPersonGetNum(Integer personGetNum) {
        this.personGetNum = personGetNum;
    }

    public String getValidBeginDate() {
        return validBeginDate;
    }

    public void setValidBeginDate(String validBeginDate) {
        this.validBeginDate = validBeginDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public BigDecimal getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(BigDecimal useLimit) {
        this.useLimit = useLimit;
    }

    public Boolean getWarnUser() {
        return warnUser;
    }

    public void setWarnUser(Boolean warnUser) {
        this.warnUser = warnUser;
    }

    public Boolean getAllowShareGet() {
        return allowShareGet;
    }

    public void setAllowShareGet(Boolean allowShareGet) {
        this.allowShareGet = allowShareGet;
    }

    public String getUseDesp() {
        return useDesp;
    }

    public void setUseDesp(String useDesp) {
        this.useDesp = useDesp;
    }

    public Integer getGotNum() {
        return gotNum;
    }

    public void setGotNum(Integer gotNum) {
        this.gotNum = gotNum;
    }

    public Integer getGotPersonNum() {
        return gotPersonNum;
    }

    public void setGotPersonNum(Integer gotPersonNum) {
        this.gotPersonNum = gotPersonNum;
    }

    public Integer getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(Integer usedNum) {
        this.usedNum = usedNum;
    }
}
