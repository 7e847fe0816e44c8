/*
 * Holds one gift voucher's number, name and start and end of validity as plain strings, read and
 * written only through its getters and setters.
 */
package com.velriro.lxq.manager.module.membercard.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 可作为等级权益的礼品券
 */
public class GiftInfo extends BaseBean {
    private String giftNumber;//礼品编码
    private String giftName;//礼品名称
    /**
     * Both dates are kept as raw strings; nothing here parses them or checks that the start comes
     * before the end.
     */
    private String startDate;//开始生效时间
    private String endDate;//结束生效时间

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
