/*
 * Holds one product record as a plain data object: identity and catalogue fields, prices and stock
 * as strings, sales counts as ints, and an optional list of per-spec entries. Every field is
 * reached through a getter/setter pair with no checks or conversion, so values stay exactly as
 * they were set.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import java.util.List;

public class BaseGoodsInfoBean extends SerializableBean {
    /**
     * Two public status literals, "sale" and "stock"; goodsStatus is an unrestricted String, so
     * nothing in this class limits it to these two values.
     */
    public static final String GOOD_STATE_SALE = "sale";
    public static final String GOOD_STATE_STOCK = "stock";

    private int id;
    private String goodsStatus;
    private boolean isRecommend;
    private String cateName;
    private String shopAlias;
    private String goodsNumber;
    private String barCode;
    private String goodsName;
    private int cgoodsCateId;
    /**
     * Prices are held as strings, so any arithmetic on them requires the caller to parse them
     * first.
     */
    private String salePrice;
    private String salePriceRange;//开单价格区间
    private String batchPrice;
    /**
     * A String here, whereas the stockNum of GoodsListBean.CGoodsSpecBean is an int, so moving a
     * stock figure between the two needs a conversion.
     */
    private String stockNum;
    private String spec;//商品规格
    private String goodsPic;
    /**
     * These counts are plain ints that default to 0 when never set, so an unset count reads the
     * same as a count of zero.
     */
    private int saleNum;//销量
    private int sevenSaleNum;//7日销量
    private int thirtySaleNum;//30日销量
    private boolean hadActivityPrice;//是否存在活动价
    /**
     * CGoodsSpecBean is a non-static inner class of GoodsListBean, so each element must be created
     * through an enclosing GoodsListBean instance; the list is stored and returned by reference,
     * not copied.
     */
    private List<GoodsListBean.CGoodsSpecBean> specList;//多规格列表

    public boolean isHadActivityPrice() {
        return hadActivityPrice;
    }

    public void setHadActivityPrice(boolean hadActivityPrice) {
        this.hadActivityPrice = hadActivityPrice;
    }

    public String getSalePriceRange() {
        return salePriceRange;
    }

    public void setSalePriceRange(String salePriceRange) {
        this.salePriceRange = salePriceRange;
    }

    public List<GoodsListBean.CGoodsSpecBean> getSpecList() {
        return specList;
    }

    public void setSpecList(List<GoodsListBean.CGoodsSpecBean> specList) {
        this.specList = specList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSaleNum() {
        return saleNum;
    }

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

    public String getGoodsStatus() {

        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    /**
     * The accessor pair is named isIsRecommend/setIsRecommend, so code that maps properties by
     * JavaBean naming sees a property called isRecommend rather than recommend.
     */
    public boolean isIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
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
