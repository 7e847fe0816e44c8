/*
 * Holds one gift voucher row: the gift's name and picture, a validity window with a begin and an
 * end value, the member, and the check record. It keeps the same member and check fields as
 * CheckoutDiscountBean but adds a begin date and has no amount fields. All values stay as unparsed
 * Strings.
 */
package com.velriro.lxq.manager.module.checkout.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 待核销/已核销的礼品券
 */
public class CheckoutGiftBean extends BaseBean {
    private String giftName;
    /**
     * giftPic is held as text only; nothing here loads or checks it.
     */
    private String giftPic;
    /**
     * validBeginDate and validEndDate are set separately and never compared here, so an end before
     * the begin is stored as given.
     */
    private String validBeginDate;
    private String validEndDate;
    private String memName;
    private String memPhone;
    private String addTime;
    private String checkTime;
    private String checkType;
    private String checker;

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

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getMemPhone() {
        return memPhone;
    }

    public void setMemPhone(String memPhone) {
        this.memPhone = memPhone;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }
}
