/*
 * Holds a shop's logistics account summary: alias and account code, money figures as doubles, an
 * int status and a coupon count. Every field goes through plain accessors with no checks or
 * derived values. Nothing here recomputes the balance from the charge, consume or discount
 * amounts.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class MyAccountBean extends BaseBean {

    private String shopAlias;
    private String merchAccountCode;
    /**
     * Money is kept as double, so the values carry binary rounding, and any rounding for display
     * happens outside this class.
     */
    private double balance;
    private double chargeAmount;
    private double consumeAmount;
    private double discountAmount;
    private double deductMoney;
    /**
     * Stored as a raw int with no constants or checks here; it is 0 when never set.
     */
    private int accountStatus;
    /**
     * The count has no bounds here, so a negative value is stored as is.
     */
    private int couponNum;

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getMerchAccountCode() {
        return merchAccountCode;
    }

    public void setMerchAccountCode(String merchAccountCode) {
        this.merchAccountCode = merchAccountCode;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public double getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(double consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getDeductMoney() {
        return deductMoney;
    }

    public void setDeductMoney(double deductMoney) {
        this.deductMoney = deductMoney;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }
}
