/*
 * Holds one goods record as plain fields with getters and setters, shaped like the sample object
 * in the comment below: ids, names, category, prices, stock, sales counts, status, picture and a
 * recommend flag. Nothing is computed or checked. Each setter stores its argument as given and
 * each getter returns the stored value, so callers do all validation and conversion.
 */
package com.velriro.lxq.manager.module.openbill.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class BaseGoodsInfoBean extends BaseBean {

  /*"id": 13,
  "shopAlias": null,
  "goodsNumber": "1008611",
  "barCode": "1010",
  "goodsName": "xxxxx",
  "cgoodsCateId": 299,
  "salePrice": 1010,
  "batchPrice": 1009,
  "stockNum": 1008611,
  "spec": 1010
  */
  public static final String GOOD_STATE_STOCK = "stock";
  /**
   * These two status strings sit beside goodsStatus, but setGoodsStatus does not compare its
   * argument against them, so any string is stored.
   */
  public static final String GOOD_STATE_SALE = "sale";
  /**
   * This class keeps its own id here. The getId and setId overrides below read and write this
   * field.
   */
  private int id;
  private String shopAlias;
  private String goodsNumber;
  /**
   * stockNum, salePrice and batchPrice are Strings, although the sample shows numbers. Any
   * arithmetic on them needs parsing first, and the caller must handle null or non-numeric text.
   */
  private String stockNum;
  private String barCode;
  private String goodsName;
  private int cgoodsCateId;
  private String salePrice;
  private String batchPrice;
  /**
   * The three sale counters are primitive ints, so each reads 0 when never set and can never be
   * null.
   */
  private int saleNum;
  private int sevenSaleNum;

  private int thirtySaleNum;

  private String spec;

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

  private String goodsPic;
  private String goodsStatus; // 销售状态
  private boolean isRecommend;	// 推荐
  private String cateName;	// 类别名称

  /**
   * Overrides the base accessor, so code calling getId through a BaseBean reference gets this
   * class's id field.
   */
  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setId(int id) {
    this.id = id;
  }

  /**
   * The getter is named isIsRecommend and the setter setIsRecommend. JavaBeans introspection
   * therefore sees a boolean property named isRecommend.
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
