/*
 * Carries one int payment result; PAY_SUCC (1) is the only named value here.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

public class PayResultEvent {

    public static final int PAY_SUCC = 1;

    private int payResult;

    public PayResultEvent(int payResult) {
        this.payResult = payResult;
    }

    public int getPayResult() {
        return payResult;
    }
}
