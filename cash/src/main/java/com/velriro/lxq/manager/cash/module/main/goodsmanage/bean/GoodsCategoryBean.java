/*
 * Holds one category's id, name, goods count and moveSelected flag. The count can only be read.
 * The delete screen sets moveSelected on the picked move target and clears it on every other row.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 商品类目
 */
public class GoodsCategoryBean extends SerializableBean {
    private int cateId;
    private String cateName;
    private int goodsNum;
    /**
     * Used only on the client side, to mark which row was picked in the move dialog.
     */
    private boolean moveSelected;

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public boolean isMoveSelected() {
        return moveSelected;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setMoveSelected(boolean moveSelected) {
        this.moveSelected = moveSelected;
    }
}
