/*
 * One row of the billing goods list, either a category title or a goods item. It is also the cart
 * entry that ScanGoodsFragment copies to and from CartDBModel. Price and stock travel as strings
 * and are shown as they are, while the count is the int addNum.
 */
package com.velriro.lxq.manager.module.billing;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 开单商品列表的一行：分类标题行（title）或商品行，tag为所属分类序号
 */
public class GoodsBean extends BaseBean {

    private boolean title;
    /**
     * For title rows, GoodsAdapter parses this with Integer.parseInt. GoodsHeaderDecoration calls
     * equals on it for whichever row is first visible, so goods rows need it set too.
     */
    private String tag;
    private String cateName;
    private int cgoodsCateId;
    private String goodsName;
    /**
     * Key for cart matching: ScanGoodsFragment finds table rows and listed items by this value.
     */
    private String goodsNumber;
    private String barCode;
    private String salePrice;
    private String stockNum;
    private String goodsPic;
    /**
     * Count shown on the add button. Button callbacks overwrite it with the new count.
     */
    private int addNum;
    /**
     * ScanGoodsFragment lists a cart row only when this is true and addNum is not 0.
     */
    private boolean scanGoods;
    private boolean codelessGoods;

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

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

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public int getAddNum() {
        return addNum;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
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
