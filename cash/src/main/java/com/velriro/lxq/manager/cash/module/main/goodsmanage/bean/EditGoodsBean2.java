/*
 * Adds a goods number to AddGoodsBean, so an edit carries every add field plus the item it
 * targets.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.bean;

/**
 * 编辑商品提交的数据：添加商品的数据加商品编号
 */
public class EditGoodsBean2 extends AddGoodsBean {
    private String goodsNumber;

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }
}
