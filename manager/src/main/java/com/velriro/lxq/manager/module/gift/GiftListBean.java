/*
 * Carries five text values through plain getters and setters. They have the same field names as
 * GiftDetailBean, without remark, and this class offers no conversion between the two types.
 */
package com.velriro.lxq.manager.module.gift;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 礼品列表项
 */
public class GiftListBean extends BaseBean {
    private String giftNumber;
    private String giftName;
    private String giftPic;
    /**
     * startDate and endDate stay unparsed text, and their setters store whatever they are given,
     * including null.
     */
    private String startDate;
    private String endDate;

    public String getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
