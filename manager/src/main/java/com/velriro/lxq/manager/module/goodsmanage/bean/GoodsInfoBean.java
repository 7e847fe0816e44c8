/*
 * Holds one item's barcode, name, sale price and model description, each a String with its own
 * getter and setter.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class GoodsInfoBean extends BaseBean {
    private String barCode;
    private String goodsName;
    /**
     * The price is kept as text, so no rounding or numeric check happens here.
     */
    private String salePrice;
    private String modelDesp;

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

    public String getModelDesp() {
        return modelDesp;
    }

    public void setModelDesp(String modelDesp) {
        this.modelDesp = modelDesp;
    }
}
