/*
 * Carries one gift card of a member: its name and the start and end of its validity, kept as
 * strings and exposed only through getters.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 会员的礼品卡
 */
public class GiftCardBean extends SerializableBean {
    private String giftName;
    private String validBeginDate;
    private String validEndDate;

    public String getGiftName() {
        return giftName;
    }

    public String getValidBeginDate() {
        return validBeginDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }
}
