/*
 * Carries a bonus account's balances and withdrawal limits between screens as a serializable
 * extra; the withdraw screen reads it only to fill its allowed-range text. Every field is a plain
 * value with a getter and setter, with no checks or derived values.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.math.BigDecimal;

/**
 * 红包账户信息
 */
public class BonusAccoutInfoBean extends SerializableBean {
    /**
     * The two limits are BigDecimal while every balance is a double, so comparing them needs a
     * conversion; either limit reads as null if it was never set.
     */
    private BigDecimal canTakeMoneyMax;// 可提现的最大额
    private BigDecimal canTakeMoneyMin;// 可提现的最小额
    /**
     * The balance, withdrawable, withdrawn, pending and total amounts are stored independently;
     * nothing here keeps them consistent with each other.
     */
    private double remainMoney;        // 账户余额
    private double canTakeMoney;       // 可提现金额
    private double totalTookMoney;     // 累计提现成功额
    private double takingMoney;        // 累计提现中额
    private double totalMoney;         // 累计入账额
    private String accountCode;// 红包账户编号

    public BigDecimal getCanTakeMoneyMax() {
        return canTakeMoneyMax;
    }

    public void setCanTakeMoneyMax(BigDecimal canTakeMoneyMax) {
        this.canTakeMoneyMax = canTakeMoneyMax;
    }

    public BigDecimal getCanTakeMoneyMin() {
        return canTakeMoneyMin;
    }

    public void setCanTakeMoneyMin(BigDecimal canTakeMoneyMin) {
        this.canTakeMoneyMin = canTakeMoneyMin;
    }

    public double getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(double remainMoney) {
        this.remainMoney = remainMoney;
    }

    public double getCanTakeMoney() {
        return canTakeMoney;
    }

    public void setCanTakeMoney(double canTakeMoney) {
        this.canTakeMoney = canTakeMoney;
    }

    public double getTotalTookMoney() {
        return totalTookMoney;
    }

    public void setTotalTookMoney(double totalTookMoney) {
        this.totalTookMoney = totalTookMoney;
    }

    public double getTakingMoney() {
        return takingMoney;
    }

    public void setTakingMoney(double takingMoney) {
        this.takingMoney = takingMoney;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }
}
