/*
 * Pairs a background picture string with its pic code, with plain accessors and no checks.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class BackgroundPicBean extends SerializableBean {
    /**
     * DiscountCardListBean carries the same two String fields, backgroundPic and picCode.
     */
    private String backgroundPic;
    private String picCode;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getPicCode() {
        return picCode;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }
}
