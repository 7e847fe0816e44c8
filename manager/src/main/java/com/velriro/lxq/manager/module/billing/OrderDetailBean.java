/*
 * Holds one goods line of an order as plain strings, including buyNum and salePrice. It does no
 * parsing or checking, so each value's format is whatever the caller sets.
 */
package com.velriro.lxq.manager.module.billing;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 提交订单的商品明细
 */
public class OrderDetailBean extends BaseBean {

    private String goodsNumber;
    private String barCode;
    private String goodsName;
    private String salePrice;
    /**
     * A string here, while GoodsBean keeps its count as the int addNum, so copying between them
     * needs a conversion.
     */
    private String buyNum;
    private String spec;

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
