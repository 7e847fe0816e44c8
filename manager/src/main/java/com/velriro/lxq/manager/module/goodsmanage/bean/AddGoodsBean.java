/*
 * Carries the fields entered when adding a goods item, extending BaseBean. It has plain getters
 * and setters with no checks or conversions. Price, supply price and total stock are held as
 * strings exactly as given, so any numeric parsing or range checking must happen before or after
 * this bean. The category is held both as an int id and as a display name, and these two values
 * are never kept in step here.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class AddGoodsBean extends BaseBean {
    private String goodsPic;                             //商品主图
    private String goodsName;                            //商品名称
    private String barCode;                               //商品条码
    private String goodsStatus;                          //商品上下架状态
    /**
     * An int, so it reads 0 when never set, and 0 cannot be told apart from a chosen category with
     * id 0.
     */
    private int cgoodsCateId;                            //商品类目id
    private boolean isRecommend;                            //是否热门
    /**
     * Stock and both prices are Strings and are not parsed here. An empty, negative or non-numeric
     * value is stored as given.
     */
    private String stockNum;                             //总库存
    private String salePrice;                            //零售价
    private String batchPrice;                           //供货价
    private String spec;                                 //最低规格
    /**
     * masterPic is a separate field from goodsPic even though both are labelled as the main image.
     * Setting one does not set the other.
     */
    private String masterPic;                            //商品主图
    private String desp;                                 //商品详图
    private String shopAlias;                            //店铺
    private String cateName;                               //商品类目名称

    public String getMasterPic() {
        return masterPic;
    }

    public void setMasterPic(String masterPic) {
        this.masterPic = masterPic;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    /**
     * The accessors are named isIsRecommend and setIsRecommend for the field isRecommend. The
     * field defaults to false when the setter is never called.
     */
    public boolean isIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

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

    public int getCgoodsCateId() {
        return cgoodsCateId;
    }

    public void setCgoodsCateId(int cgoodsCateId) {
        this.cgoodsCateId = cgoodsCateId;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getBatchPrice() {
        return batchPrice;
    }

    public void setBatchPrice(String batchPrice) {
        this.batchPrice = batchPrice;
    }

    /**
     * Returns the raw string, or null if it was never set.
     */
    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }
}
