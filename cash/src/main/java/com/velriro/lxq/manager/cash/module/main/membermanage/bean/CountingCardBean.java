/*
 * Holds the display and usage data of one counting card: title, background picture, a validity
 * window kept as two date strings, and the used and remaining counts. It has no logic of its own;
 * each setter stores its argument and each getter returns it unchanged.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * Both counts are primitive int, so an instance never filled reports 0 for them, and a zero cannot
 * be told apart from a missing value. Nothing here checks that useNum plus leftNum matches any
 * total.
 */
public class CountingCardBean extends SerializableBean {

    /**
     * 使用次数
     */
    private int useNum ;
    /**
     * 卡面/背标题
     */
    private String cardTitle ;
    /**
     * 背景图片
     */
    private String backgroundPic ;
    /**
     * 有效期开始日期
     */
    private String validBeginDate ;
    /**
     * 有效期结束日期
     */
    private String validEndDate ;
    /**
     * 剩余次数
     */
    private int leftNum ;


    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    /**
     * The dates are raw strings with no parsing or order check, so a begin date after the end date
     * is stored as given.
     */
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

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }
}
