/*
 * Extends GoodsDetailBean2 with a single salePrice and batchPrice as doubles and one spec string,
 * all exposed only through getters.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.bean;

/**
 * 商品详情（单价格，规格以"|;"连接）
 */
public class GoodsDetailBean extends GoodsDetailBean2 {
    private double salePrice;
    private double batchPrice;
    private String spec;

    public double getSalePrice() {
        return salePrice;
    }

    public double getBatchPrice() {
        return batchPrice;
    }

    public String getSpec() {
        return spec;
    }
}
