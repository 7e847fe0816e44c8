/*
 * Holds one coupon for logistics order payment. It carries flags for whether the coupon can be
 * picked and whether its shop is unavailable, a takenCode, a type string with type-specific amount
 * fields, a limit amount and validity times. OrderPayCouponAdapter reads canSelect,
 * shopUnavailable, takenCode, couponType, couponName, limitAmount and validEndTime to draw and
 * match rows, and the other fields are only stored and returned here. Every setter stores its
 * value as given, without checks.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class JDLogisticsCouponBean extends BaseBean {

    /**
     * Defaults to false, so a coupon whose flag is never set is drawn greyed and cannot show as
     * chosen.
     */
    private boolean canSelect = false;
    private boolean hadLock;
    /**
     * Defaults to false; when true, the unavailable tip shows on the coupon row.
     */
    private boolean shopUnavailable = false;
    /**
     * Serves as the coupon's identity when the adapter matches the selected coupon, so two beans
     * with equal takenCode count as the same coupon.
     */
    private String takenCode;
    private String category;
    private String couponType; //券类型：voucher、discount、free
    private String couponName;

    private String voucherAmount;//满减券-面值金额
    private String discountRate; //折扣券-折扣率
    private String freeAmount; //免费券-最大使用金额
    private String couponDesc;

    /**
     * limitEach is text, while limitAmount is a double that the adapter formats into the limit
     * line. limitAmount is 0 when never set.
     */
    private String limitEach;
    private double limitAmount;
    private String validStartTime;
    /**
     * validEndTime is passed as text to DateUtils.format with DATE_FORMAT for the validity line,
     * while validStartTime is only stored.
     */
    private String validEndTime;
    private String tokenTime;
    private String takenStatus;

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isHadLock() {
        return hadLock;
    }

    public void setHadLock(boolean hadLock) {
        this.hadLock = hadLock;
    }

    public boolean isShopUnavailable() {
        return shopUnavailable;
    }

    public void setShopUnavailable(boolean shopUnavailable) {
        this.shopUnavailable = shopUnavailable;
    }

    public String getTakenCode() {
        return takenCode;
    }

    public void setTakenCode(String takenCode) {
        this.takenCode = takenCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(String voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(String freeAmount) {
        this.freeAmount = freeAmount;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public double getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(double limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getLimitEach() {
        return limitEach;
    }

    public void setLimitEach(String limitEach) {
        this.limitEach = limitEach;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    /**
     * takenStatus and tokenTime are only stored and returned, and OrderPayCouponAdapter reads
     * neither.
     */
    public String getTakenStatus() {
        return takenStatus;
    }

    public void setTakenStatus(String takenStatus) {
        this.takenStatus = takenStatus;
    }

    public String getTokenTime() {
        return tokenTime;
    }

    public void setTokenTime(String tokenTime) {
        this.tokenTime = tokenTime;
    }
}
