/*
 * Serializable summary of the stored-value feature: how many people have taken it, whether it is
 * open, and whether any discount is set up. It has only plain getters and setters, with no logic
 * or checks.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

//储值信息
public class StoredValueInfoBean extends SerializableBean{

    //已领取人数
    private int takeNum;
    //是否开启中
    private boolean openStatus;
    //是否有优惠设置
    private boolean hasDiscount;

    public int getTakeNum() {
        return takeNum;
    }

    public void setTakeNum(int takeNum) {
        this.takeNum = takeNum;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    public boolean isHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }
}
