/*
 * A mutable holder for one goods model, with its model number, price and stock count. Each field
 * has a getter and a setter, and since all three are boxed types, any of them is null until it is
 * set.
 */
package com.velriro.lxq.manager.module.openbill.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.math.BigDecimal;

/**
 * 商品型号：型号、价格和库存
 */
public class GoodsModelVO extends BaseBean {

    private Integer model;
    /**
     * BigDecimal keeps the price's decimal digits exact.
     */
    private BigDecimal price;
    private Integer stockNum;

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getStockNum() {
        return stockNum;
    }

    public void setStockNum(Integer stockNum) {
        this.stockNum = stockNum;
    }
}
