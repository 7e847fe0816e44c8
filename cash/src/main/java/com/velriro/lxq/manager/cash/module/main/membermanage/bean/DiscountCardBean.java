/*
 * Holds one discount card's background picture name, discount rate, remaining count and validity
 * dates as strings. All fields are read through getters.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 会员的折扣卡
 */
public class DiscountCardBean extends SerializableBean {
    private String backgroundPic;
    private double discountRate;
    private int leftNum;
    private String validBeginDate;
    private String validEndDate;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    /**
     * The rate is a fraction. DiscountCardAdapter multiplies it by ten for display, so 0.85 shows
     * as 8.5.
     */
    public double getDiscountRate() {
        return discountRate;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public String getValidBeginDate() {
        return validBeginDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }
}
