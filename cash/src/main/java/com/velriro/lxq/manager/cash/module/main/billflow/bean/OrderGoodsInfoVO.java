/*
 * Describes one bought item. GoodsAdapter multiplies buyNum by goodsPrice parsed as a double, so a
 * null or non-numeric price leaves the line total blank.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class OrderGoodsInfoVO extends SerializableBean {
    private String goodsName;
    private String goodsPrice;
    private String spec;
    private int buyNum;
    private boolean hadActivityPrice;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getSpec() {
        return spec;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public boolean isHadActivityPrice() {
        return hadActivityPrice;
    }
}
