/*
 * A plain model for one cart line, read and written only through its getters and setters, which
 * CartColumns uses to bind statements and fill from cursors. id stays 0 until an insert writes the
 * generated key back, and CartColumns.exists only queries for a row when id is above 0.
 */
package com.velriro.lxq.manager.module.billing;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 购物车中的一种商品，addNum为购买数量，表结构见CartColumns
 */
public class CartDBModel extends BaseModel {

    /**
     * This is the AUTOINCREMENT key. It is 0 before the first insert, which CartColumns.exists
     * treats as not saved.
     */
    private int id;
    private String goodsNumber;
    private String goodsName;
    private String cateName;
    /**
     * This is an INTEGER column, and it is loaded as 0 when NULL.
     */
    private int cgoodsCateId;
    private int addNum;
    private String barCode;
    /**
     * Stock and price are kept as text, as the table stores them, so any arithmetic needs parsing
     * first.
     */
    private String stockNum;
    private String salePrice;
    private String goodsPic;
    /**
     * Both flags are stored as 0 or 1, and only a stored 1 reads back as true.
     */
    private boolean scanGoods;
    private boolean codelessGoods;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public int getCgoodsCateId() {
        return cgoodsCateId;
    }

    public void setCgoodsCateId(int cgoodsCateId) {
        this.cgoodsCateId = cgoodsCateId;
    }

    public int getAddNum() {
        return addNum;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public boolean isScanGoods() {
        return scanGoods;
    }

    public void setScanGoods(boolean scanGoods) {
        this.scanGoods = scanGoods;
    }

    public boolean isCodelessGoods() {
        return codelessGoods;
    }

    public void setCodelessGoods(boolean codelessGoods) {
        this.codelessGoods = codelessGoods;
    }
}
