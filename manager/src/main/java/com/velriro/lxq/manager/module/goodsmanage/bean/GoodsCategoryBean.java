/*
 * Holds one goods category and the UI flags used while showing it, extending BaseBean.
 * GoodsCategoryAdapter reads cateName, goodsNum and editable to build each row. moveSelected is a
 * mutable selection flag kept on the bean itself. The bean declares its own id field and overrides
 * getId and setId to use it.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 说明：商品分类管理-商品分类信息
 */
public class GoodsCategoryBean extends BaseBean {
    /**
     * A String count kept apart from the int goodsNum. GoodsCategoryAdapter shows goodsNum, not
     * this field.
     */
    private String count;
    private String cateName;                               //商品类目名称
    private String shopAlias;                             //店铺
    private int shopId;                                  //店铺ID
    /**
     * Backs the overridden getId and setId, so the id is read from and written to this field.
     */
    private int id;                                      //商品类目id
    /**
     * Stored as a plain int. The bean does not check that this id names an existing category or
     * differs from its own id.
     */
    private int cateId;                                  //父类目ID
    /**
     * A boolean with no accessor logic; it defaults to false.
     */
    private boolean sysAdd;
    /**
     * Decides whether GoodsCategoryAdapter shows the edit and delete icons for this row.
     */
    private boolean editable;                             //是否可编辑
    /**
     * A mutable flag stored on the data bean, so it stays with the object across rebinds until it
     * is reset explicitly.
     */
    private boolean moveSelected;                             //是否选择
    private int goodsNum;                             //商品数

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public boolean isMoveSelected() {
        return moveSelected;
    }

    public void setMoveSelected(boolean moveSelected) {
        this.moveSelected = moveSelected;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Overrides BaseBean's getId so the value comes from this class's own id field.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public boolean isSysAdd() {
        return sysAdd;
    }

    public void setSysAdd(boolean sysAdd) {
        this.sysAdd = sysAdd;
    }
}
