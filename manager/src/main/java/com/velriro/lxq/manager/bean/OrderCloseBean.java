/*
 * DBFlow BaseModel and Serializable data holder with an int id, a store ID and three
 * validity-period strings named for coupons, goods and events. Each field has a plain getter and
 * setter with no checks.
 */
package com.velriro.lxq.manager.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class OrderCloseBean extends BaseModel implements Serializable {

    /**
     * id
     **/
    private int mId;

    /**
     * The accessors are named getMId and setMId for the field mId.
     */
    public int getMId() {
        return mId;
    }

    public void setMId(int mId) {
        this.mId = mId;
    }

    /**
     * 门店ID
     **/
    private String shopId;

    /**
     * 密令有效期
     **/
    private String couponOverTime;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCouponOverTime() {
        return couponOverTime;
    }

    public void setCouponOverTime(String couponOverTime) {
        this.couponOverTime = couponOverTime;
    }

    public String getGoodsOverTime() {
        return goodsOverTime;
    }

    public void setGoodsOverTime(String goodsOverTime) {
        this.goodsOverTime = goodsOverTime;
    }

    public String getEventOverTime() {
        return eventOverTime;
    }

    public void setEventOverTime(String eventOverTime) {
        this.eventOverTime = eventOverTime;
    }

    /**
     * Like couponOverTime, this is kept as a raw string; nothing here parses it or checks its
     * format.
     */
    private String goodsOverTime;

    private String eventOverTime;


}
