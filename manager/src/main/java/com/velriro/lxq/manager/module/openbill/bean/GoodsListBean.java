/*
 * Carries a goods catalogue as two lists, categories and goods, each held in a nested static bean
 * with getters and setters. Goods entries also hold per-item selection state (selectSpec,
 * stockSelectNum, type, noCodeId) and can be copied with clone(). Category entries carry a
 * selectNum counter and a sortNum. Neither list is created here, so both stay null until their
 * setters are called.
 */
package com.velriro.lxq.manager.module.openbill.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class GoodsListBean extends BaseBean {
  /**
   * Both list setters keep the list passed in, not a copy, so later changes to that list show
   * through the getters.
   */
  private List<CgoodsCateListBean> cgoodsCateList;
  private List<CgoodsInfoListBean> cgoodsInfoList;

  public List<CgoodsCateListBean> getCgoodsCateList() {
    return cgoodsCateList;
  }

  public void setCgoodsCateList(List<CgoodsCateListBean> cgoodsCateList) {
    this.cgoodsCateList = cgoodsCateList;
  }

  public List<CgoodsInfoListBean> getCgoodsInfoList() {
    return cgoodsInfoList;
  }

  public void setCgoodsInfoList(List<CgoodsInfoListBean> cgoodsInfoList) {
    this.cgoodsInfoList = cgoodsInfoList;
  }

  /**
   * One goods entry. Prices and stock are held as Strings, and an int id overrides the base id
   * accessors.
   */
  public static class CgoodsInfoListBean extends BaseBean implements Cloneable{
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
    public CgoodsInfoListBean(){
      // Sets type and selectSpec to 0, the values a new int field already has, so a fresh entry
      // counts as TYPE_GOOD. stockSelectNum and noCodeId also start at 0.
      super();
      type = 0;
      selectSpec = 0;
    }

    private int id;
    private String shopAlias;
    private String goodsNumber;
    private String barCode;
    private String goodsName;
    private int cgoodsCateId;
    private String spec;
    private String salePrice;
    private String stockNum;
    private String goodsPic;
    private int selectSpec;//商品规格, 扫码的商品
    private int stockSelectNum;//库存

    public int getNoCodeId() {
      return noCodeId;
    }

    public void setNoCodeId(int noCodeId) {
      this.noCodeId = noCodeId;
    }

    /**
     * noCodeId is an int here, whereas GoodPriceBean stores its same-named field as a long.
     * Copying a value from there to here therefore needs a narrowing cast.
     */
    private int noCodeId;//无码商品id

    /**
     * Instance constants for the three type codes. Because type defaults to 0, an entry counts as
     * TYPE_GOOD until setType changes it.
     */
    public final int TYPE_GOOD = 0;
    public final int TYPE_SCAN = 1;
    public final int TYPE_NO_CODE = 2;

    private int type;//0:普通商品, 1:扫码商品, 2:无码商品

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    /**
     * Overrides the base accessor so calls through a BaseBean reference read this entry's own id
     * field.
     */
    @Override
    public int getId() {
      return id;
    }

    @Override
    public void setId(int id) {
      this.id = id;
    }

    public String getSpec() {
      return spec;
    }

    public void setSpec(String spec) {
      this.spec = spec;
    }

    public int getSelectSpec() {
      return selectSpec;
    }

    public void setSelectSpec(int selectSpec) {
      this.selectSpec = selectSpec;
    }

    public int getStockSelectNum() {
      return stockSelectNum;
    }

    public void setStockSelectNum(int stockSelectNum) {
      this.stockSelectNum = stockSelectNum;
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

    /**
     * Copies the entry through super.clone(). With Object's clone, all int fields are copied by
     * value and the String fields are shared, which is harmless because Strings are immutable. On
     * CloneNotSupportedException it prints the trace and returns null.
     */
    @Override
    public CgoodsInfoListBean clone() {
      CgoodsInfoListBean cgoodsInfoListBean = null;
      try{
        cgoodsInfoListBean = (CgoodsInfoListBean)super.clone();
      }catch(CloneNotSupportedException e) {
        e.printStackTrace();
      }
      return cgoodsInfoListBean;
    }
  }

  /**
   * One category. selectNum is not in the sample below, so it only changes through setSelectNum
   * and otherwise stays at 0.
   */
  public static class CgoodsCateListBean extends BaseBean{
    public int getSelectNum() {
      return selectNum;
    }

    public void setSelectNum(int selectNum) {
      this.selectNum = selectNum;
    }

    private int selectNum = 0;
    /**
     * id : 191
     * shopId : 1
     * cateName : 饮料
     * sysAdd : true
     */

    private int id;
    private int shopId;
    private String shopAlias;
    private String cateName;
    /**
     * Primitive int, so it reads 0 when never set. Nothing in this class orders entries by it.
     */
    private int sortNum;
    private boolean sysAdd;

    public int getSortNum() {
      return sortNum;
    }

    public void setSortNum(int sortNum) {
      this.sortNum = sortNum;
    }

    /**
     * Overrides the base accessor so this category's own id field is returned.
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
}
