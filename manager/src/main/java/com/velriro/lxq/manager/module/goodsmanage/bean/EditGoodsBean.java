/*
 * Carries the fields used when editing an existing goods item, extending BaseBean, with plain
 * getters and setters. Unlike AddGoodsBean, it has no recommend flag and no stock field, and it
 * adds a goods number. Prices stay as unparsed strings. The category is held as an int id plus a
 * name, and the two are not kept in step here.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class EditGoodsBean extends BaseBean {
    private String goodsPic;                             //商品主图
    private String goodsName;                            //商品名称
    private String barCode;                               //商品条码
    private String goodsStatus;                          //商品上下架状态
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real id of 0.
     */
    private int cgoodsCateId;                            //商品类目id
    /**
     * Both prices are kept as given, so formatting and validation belong to the code that fills or
     * reads this bean.
     */
    private String salePrice;                            //零售价
    private String batchPrice;                           //供货价
    private String spec;                                 //最低规格
    /**
     * A separate field from goodsPic even though both are labelled as the main image.
     */
    private String masterPic;                            //商品主图
    private String desp;                                 //商品详图
    private String shopAlias;                            //店铺
    private String cateName;                               //商品类目
    /**
     * The goods number is the one field this bean has that AddGoodsBean lacks.
     */
    private String goodsNumber;                            //商品编号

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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    /**
     * Stores the path as given, with no check for null or an empty string.
     */
    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }
}
