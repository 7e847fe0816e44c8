/*
 * Holds one goods item with its price range, stock, sales counters and list of models, plus
 * selection state that the constructor seeds. Most fields are wrapper types and stay null until
 * set. mug, type and noCodeId are primitives with fixed starting values. clone() copies an item by
 * delegating to super.clone().
 */
package com.velriro.lxq.manager.module.openbill.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class GoodPriceBean extends BaseBean implements Cloneable{
  /**
   * barCode : 23344454
   * cateName : 夏季饮品
   * detail : 百事可乐，简称百事，英文名Pepsi Cola，是由全球著名的饮料生产商百事公司（PepsiCo）出品的饮料。
   * goodsCateId : 202
   * goodsModelList : [{"model":5,"price":3.5,"stockNum":5},{"model":7,"price":5.5,"stockNum":6},{"model":9,"price":7.5,"stockNum":7}]
   * goodsName : 百事可乐
   * goodsNumber : 565212
   * isDel : false
   * modelNum : 3
   * popNum : 2
   * saleNum : 0
   * saleTime : 2017-01-03
   * salePrice : 3.5
   * popTime : 2017-01-03
   * shopId : 1
   * type : 类型 0普通商品， 2无码商品
   * stockNum : 5
   * goodsStatus : -2
   */

  public GoodPriceBean(){
    // Runs the base constructor, then sets mug to -1 and stockSelectNum to 0 (boxed, so not null).
    // Every other wrapper field, such as stockNum or salePrice, starts as null. type starts at 0,
    // the same value as TYPE_GOOD.
    super();
    mug = -1;
    stockSelectNum = 0;
  }
  private String barCode;
  private String cateName;
  private String detail;
  private Long goodsCateId;
  /**
   * Reached through getGoodsModelList and setGoodsModelList, whose names differ from this field's
   * name. The setter keeps the caller's list reference rather than a copy.
   */
  private List<GoodsModelVO> modelList;
  private String goodsName;
  private String goodsNumber;
  private Boolean isDel;
  private Integer modelNum;
  private Integer popNum;
  private Integer saleNum;
  private String saleTime;
  /**
   * salePrice and maxSalePrice are BigDecimal, so they hold exact decimals such as 3.5. Compare
   * them with compareTo, because equals also checks scale: 3.5 and 3.50 are not equal.
   */
  private BigDecimal salePrice;
  private BigDecimal maxSalePrice;
  private Integer stockNum;
  private String goodsStatus;
  private String goodsPic;

  public long getNoCodeId() {
    return noCodeId;
  }

  public void setNoCodeId(long noCodeId) {
    this.noCodeId = noCodeId;
  }

  private String shopName;
  private int mug;
  private Integer stockSelectNum;
  /**
   * Primitive long, so it reads 0 until setNoCodeId is called.
   */
  private long noCodeId;//无码商品Id
  /**
   * These type codes are instance fields, not static, so they are read through an object. Their
   * values 0, 1 and 2 match the codes noted on the type field.
   */
  public final int TYPE_GOOD = 0;
  public final int TYPE_SCAN = 1;
  public final int TYPE_NO_CODE = 2;

  private int type;//0:普通商品, 1:扫码商品,2:无码商品

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public Integer getStockSelectNum() {
    return stockSelectNum;
  }

  public void setStockSelectNum(Integer stockSelectNum) {
    this.stockSelectNum = stockSelectNum;
  }

  public int getMug() {
    return mug;
  }

  public void setMug(int mug) {
    this.mug = mug;
  }

  public String getShopName() {
    return shopName;
  }

  public void setShopName(String shopName) {
    this.shopName = shopName;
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

  public Long getGoodsCateId() {
    return goodsCateId;
  }

  public void setGoodsCateId(Long goodsCateId) {
    this.goodsCateId = goodsCateId;
  }

  public String getCateName() {
    return cateName;
  }

  public void setCateName(String cateName) {
    this.cateName = cateName;
  }

  public Integer getModelNum() {
    return modelNum;
  }

  public void setModelNum(Integer modelNum) {
    this.modelNum = modelNum;
  }


  public BigDecimal getSalePrice() {
    return salePrice;
  }

  public void setSalePrice(BigDecimal salePrice) {
    this.salePrice = salePrice;
  }

  public BigDecimal getMaxSalePrice() {
    return maxSalePrice;
  }

  public void setMaxSalePrice(BigDecimal maxSalePrice) {
    this.maxSalePrice = maxSalePrice;
  }

  public Integer getStockNum() {
    return stockNum;
  }

  public void setStockNum(Integer stockNum) {
    this.stockNum = stockNum;
  }

  public String getDetail() {
    return detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public String getSaleTime() {
    return saleTime;
  }

  public void setSaleTime(String saleTime) {
    this.saleTime = saleTime;
  }

  /**
   * getDel and setDel read and write isDel, a Boolean that is null until set. Unboxing a null
   * result into a boolean throws NullPointerException.
   */
  public Boolean getDel() {
    return isDel;
  }

  public void setDel(Boolean del) {
    isDel = del;
  }

  public String getGoodsStatus() {
    return goodsStatus;
  }

  public void setGoodsStatus(String goodsStatus) {
    this.goodsStatus = goodsStatus;
  }





  public List<GoodsModelVO> getGoodsModelList() {
    return modelList;
  }

  public void setGoodsModelList(List<GoodsModelVO> goodsModelList) {
    this.modelList = goodsModelList;
  }

  public Integer getPopNum() {
    return popNum;
  }

  public void setPopNum(Integer popNum) {
    this.popNum = popNum;
  }

  public Integer getSaleNum() {
    return saleNum;
  }

  public void setSaleNum(Integer saleNum) {
    this.saleNum = saleNum;
  }

  public String getGoodsPic() {
    return goodsPic;
  }

  public void setGoodsPic(String goodsPic) {
    this.goodsPic = goodsPic;
  }


  /**
   * Copies this object through super.clone(), which is allowed because the class implements
   * Cloneable. With Object's clone, the copy shares the same modelList and BigDecimal references
   * rather than duplicating them. If CloneNotSupportedException is thrown, its trace is printed
   * and null is returned instead of an exception.
   */
  @Override
  public GoodPriceBean clone() {
    GoodPriceBean goodPriceBean = null;
    try{
      // The cast is required because super.clone() is declared to return Object.
      goodPriceBean = (GoodPriceBean)super.clone();
    }catch(CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return goodPriceBean;
  }
}
