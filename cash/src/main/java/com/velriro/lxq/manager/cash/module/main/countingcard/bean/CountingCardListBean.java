/*
 * Holds one entry of the counting-card list with plain getters and setters. CountingCardAdapter
 * reads backgroundPic, cardTitle, limitLevelName and useStatus from it to draw each row.
 */
package com.velriro.lxq.manager.cash.module.main.countingcard.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * Description: 计数卡列表返回实体类
 */
public class CountingCardListBean extends SerializableBean {

    private String countCardNo;
    private String cardTitle;
    private String useAllNum;
    private String backgroundPic;
    private String limitLevel;
    private String limitLevelName;
    /**
     * False by default. In CountingCardAdapter, false hides the share icon and grays the
     * background and level icon. A null or empty backgroundPic means no image is loaded, and a
     * null cardTitle or limitLevelName is shown as empty text.
     */
    private boolean useStatus;
    private String shopAlias;

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getCountCardNo() {
        return countCardNo;
    }

    public void setCountCardNo(String countCardNo) {
        this.countCardNo = countCardNo;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getUseAllNum() {
        return useAllNum;
    }

    public void setUseAllNum(String useAllNum) {
        this.useAllNum = useAllNum;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getLimitLevel() {
        return limitLevel;
    }

    public void setLimitLevel(String limitLevel) {
        this.limitLevel = limitLevel;
    }

    public boolean isUseStatus() {
        return useStatus;
    }

    public void setUseStatus(boolean useStatus) {
        this.useStatus = useStatus;
    }

    public String getLimitLevelName() {
        return limitLevelName;
    }

    public void setLimitLevelName(String limitLevelName) {
        this.limitLevelName = limitLevelName;
    }
}
