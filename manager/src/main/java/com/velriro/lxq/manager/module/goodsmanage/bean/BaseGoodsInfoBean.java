/*
 * Holds one goods item's basic details, extending BaseJsonBean, through plain getters and setters.
 * Besides the fields also found in AddGoodsBean, it carries a goods number and three sales
 * counters for all time, seven days and thirty days. GoodsManageAdapter picks among counters with
 * these same names by its saleDay value. Prices and stock are kept as strings and are never parsed
 * here. Two string constants name goods status values, but nothing in this class compares
 * goodsStatus against them.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseJsonBean;

public class BaseGoodsInfoBean extends BaseJsonBean {
    /**
     * These are plain constants. setGoodsStatus still accepts any string, including values other
     * than these two.
     */
    public static final String GOOD_STATE_SALE = "sale";
    public static final String GOOD_STATE_STOCK = "stock";

    private String goodsPic;                             //商品主图
    private String goodsName;                            //商品名称
    private String barCode;                              //商品条码
    private String goodsStatus;                          //商品上下架状态
    private int cgoodsCateId;                            //商品类目
    /**
     * Read through isIsRecommend and written through setIsRecommend; it defaults to false.
     */
    private boolean isRecommend;                         //是否热门
    /**
     * Like the prices, stock is a String, so its value is not checked as a number here.
     */
    private String stockNum;                             //总库存
    private String salePrice;                            //零售价
    private String batchPrice;                           //供货价
    private String spec;                                 //最低规格
    private String shopAlias;                            //店铺别名
    /**
     * A goods number held as a String. Unlike cgoodsCateId, it has no numeric default.
     */
    private String goodsNumber;                            //商品编号
    private String cateName;                               //商品类目名称
    /**
     * The three sales counters are independent ints that default to 0. Nothing here checks that
     * the seven-day count is no larger than the thirty-day count, or that either is no larger than
     * the total.
     */
    private int saleNum;
    private int sevenSaleNum;
    private int thirtySaleNum;

    public int getSaleNum() {
        return saleNum;
    }

    /**
     * Stores any int, including a negative one, without checking it.
     */
    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public int getSevenSaleNum() {
        return sevenSaleNum;
    }

    public void setSevenSaleNum(int sevenSaleNum) {
        this.sevenSaleNum = sevenSaleNum;
    }

    public int getThirtySaleNum() {
        return thirtySaleNum;
    }

    public void setThirtySaleNum(int thirtySaleNum) {
        this.thirtySaleNum = thirtySaleNum;
    }

    /**
     * Returns whatever string was last set, possibly null, and not necessarily one of the
     * constants above.
     */
    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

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
