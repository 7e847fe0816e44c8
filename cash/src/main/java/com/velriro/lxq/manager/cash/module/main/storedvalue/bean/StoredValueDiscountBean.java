/*
 * Serializable holder for one stored-value offer: its id, the amount to store, the bonus amount,
 * validity dates and an in-use flag. StoredValueDiscountAdapter reads it to build a row,
 * formatting both amounts with PriceUtils and choosing pressed-state colours by the in-use flag.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

//优惠列表
public class StoredValueDiscountBean extends SerializableBean{
    //是否使用中
    private boolean useStatus;
    //优惠编号
    private String discountNo;
    //储值金额
    private double storeMoney;
    //赠送金额
    private double giveMoney;
    //使用开始日期
    private String validBeginDate;
    //使用结束日期
    private String validEndDate;

    public boolean isUseStatus() {
        return useStatus;
    }

    public void setUseStatus(boolean useStatus) {
        this.useStatus = useStatus;
    }

    public String getDiscountNo() {
        return discountNo;
    }

    public void setDiscountNo(String discountNo) {
        this.discountNo = discountNo;
    }

    public double getStoreMoney() {
        return storeMoney;
    }

    public void setStoreMoney(double storeMoney) {
        this.storeMoney = storeMoney;
    }

    public double getGiveMoney() {
        return giveMoney;
    }

    public void setGiveMoney(double giveMoney) {
        this.giveMoney = giveMoney;
    }

    /**
     * The dates stay strings and are placed into the validity text as given, without parsing or
     * checks.
     */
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
}
