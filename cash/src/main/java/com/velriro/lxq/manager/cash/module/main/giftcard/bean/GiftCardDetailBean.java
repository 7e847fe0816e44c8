/*
 * Holds one gift coupon. Every field has a getter, but only useStatus has a setter, so it is the
 * only value code can change through the class after the object is filled.
 */
package com.velriro.lxq.manager.cash.module.main.giftcard.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 礼品券
 */
public class GiftCardDetailBean extends SerializableBean {
    /**
     * The list screen passes this value when it opens a coupon's detail screen.
     */
    private String giftNumber;
    private String giftName;
    private String giftPic;
    /**
     * Kept as text; GiftCardAdapter prints both dates unchanged.
     */
    private String startDate;
    private String endDate;
    private String remark;
    /**
     * publishNum and takenCount form the taken/published count shown in each list row.
     */
    private int publishNum;
    private int limitLevel;
    private String limitLevelName;
    private String takeCondition;
    private int changePoint;
    /**
     * A double here, while DiscountCardListBean keeps its payMoney as a String.
     */
    private double payMoney;
    private int takenCount;
    private int checkedCount;
    private int takenUserCount;
    private boolean useStatus;

    public String getGiftNumber() {
        return giftNumber;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRemark() {
        return remark;
    }

    public int getPublishNum() {
        return publishNum;
    }

    public int getLimitLevel() {
        return limitLevel;
    }

    public String getLimitLevelName() {
        return limitLevelName;
    }

    public String getTakeCondition() {
        return takeCondition;
    }

    public int getChangePoint() {
        return changePoint;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public int getTakenCount() {
        return takenCount;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public int getTakenUserCount() {
        return takenUserCount;
    }

    public boolean isUseStatus() {
        return useStatus;
    }

    public void setUseStatus(boolean useStatus) {
        this.useStatus = useStatus;
    }
}
