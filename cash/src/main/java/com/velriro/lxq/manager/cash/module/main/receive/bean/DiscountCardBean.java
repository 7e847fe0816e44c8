/*
 * Read-only member record for a discount-card lookup: the same four member strings as CouponBean,
 * plus one discount card. No constructor or setter here fills them, so they stay null unless
 * populated externally.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberDiscountBean;

/**
 * 扫码查询到的会员及其折扣卡
 */
public class DiscountCardBean extends SerializableBean {

    private String memCode;
    private String memName;
    private String memPhone;
    private String memHeadPic;
    /**
     * A single card whose structure comes from MemberDiscountBean's nested DiscountCard type, so
     * this bean follows that class's fields.
     */
    private MemberDiscountBean.DiscountCard packRightDiscount;

    public String getMemCode() {
        return memCode;
    }

    public String getMemName() {
        return memName;
    }

    public String getMemPhone() {
        return memPhone;
    }

    public String getMemHeadPic() {
        return memHeadPic;
    }

    public MemberDiscountBean.DiscountCard getPackRightDiscount() {
        return packRightDiscount;
    }
}
