/*
 * Holds one spec of a goods item as strings (spec number, spec, salePrice, batchPrice and
 * stockNum), each with a getter and a setter.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 商品的一个规格：规格名、售价、进货价、库存，已有规格带规格编号
 */
public class AddGoodsSpecBean extends SerializableBean {
    private String specNumber;
    private String spec;
    /**
     * Prices and stock are kept as strings here, so parsing and formatting are left to the
     * callers.
     */
    private String salePrice;
    private String batchPrice;
    private String stockNum;

    public String getSpecNumber() {
        return specNumber;
    }

    public String getSpec() {
        return spec;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getBatchPrice() {
        return batchPrice;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setSpecNumber(String specNumber) {
        this.specNumber = specNumber;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setBatchPrice(String batchPrice) {
        this.batchPrice = batchPrice;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }
}
