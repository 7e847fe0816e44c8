/*
 * Read-only bean holding a gift's name, picture and validity dates, with getters only, so nothing
 * here sets the fields.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 礼品券
 */
public class GiftBean extends SerializableBean {
    private String giftName;
    private String giftPic;
    /**
     * Both validity dates are plain strings, and no format or order is checked here.
     */
    private String validBeginDate;
    private String validEndDate;

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getValidBeginDate() {
        return validBeginDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }
}
