/*
 * Read-only member record returned by a code lookup: four member strings plus one ticket. No
 * constructor or setter here fills them, so every field stays null unless populated from outside
 * the class.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberDiscountBean;

/**
 * 扫码查询到的会员及其优惠券
 */
public class CouponBean extends SerializableBean {

    private String memCode;
    private String memName;
    private String memPhone;
    private String memHeadPic;
    /**
     * A single ticket object whose shape is defined by MemberDiscountBean's nested MemberTicketVO,
     * so changes there change what this bean carries.
     */
    private MemberDiscountBean.MemberTicketVO memberTicket;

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

    public MemberDiscountBean.MemberTicketVO getMemberTicket() {
        return memberTicket;
    }
}
