/*
 * Payload of the withdrawable-amount query. loadWithdrawableMoney copies the cap into the screen's
 * hint and all button, and keeps the last request time, whose part before the first space is
 * compared with today's date.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 可提现
 */
public class WithdrawableBean extends SerializableBean {
    private double canTakeMoney;
    private String lastCashTime;

    public double getCanTakeMoney() {
        return canTakeMoney;
    }

    public void setCanTakeMoney(double canTakeMoney) {
        this.canTakeMoney = canTakeMoney;
    }

    public String getLastCashTime() {
        return lastCashTime;
    }

    public void setLastCashTime(String lastCashTime) {
        this.lastCashTime = lastCashTime;
    }
}
