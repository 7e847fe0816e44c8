/*
 * Read-only result of a barcode lookup, holding the barcode, name, sale price as a string and
 * modelDesp, each exposed only by a getter.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 条码查到的商品信息
 */
public class GoodsInfoBean extends SerializableBean {
    private String barCode;
    private String goodsName;
    private String salePrice;
    private String modelDesp;

    public String getBarCode() {
        return barCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getModelDesp() {
        return modelDesp;
    }
}
