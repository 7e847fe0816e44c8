/*
 * Holds one model row of a goods item: its goods number, model label, stock count, price and
 * deletion flag, each with a plain getter and setter. Every field is a String or wrapper type, so
 * each stays null until set.
 */
package com.velriro.lxq.manager.module.openbill.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.math.BigDecimal;

public class GoodsModelDetailBean extends BaseBean {
  /**
   * goodsNumber : 565212
   * model : 5
   * stockNum : 5
   * price : 3.5
   * isDel : false
   */

  private String goodsNumber;
  /**
   * Kept as text, while the sample above shows a number such as 5.
   */
  private String model;
  private Integer stockNum;
  private BigDecimal price;
  private Boolean isDel;
  private Long id;

  public String getGoodsNumber() {
    return goodsNumber;
  }

  public void setGoodsNumber(String goodsNumber) {
    this.goodsNumber = goodsNumber;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public Integer getStockNum() {
    return stockNum;
  }

  public void setStockNum(Integer stockNum) {
    this.stockNum = stockNum;
  }

  public BigDecimal getPrice() {
    return price;
  }

  public void setPrice(BigDecimal price) {
    this.price = price;
  }

  /**
   * Returns null until setDel is called, and unboxing that null into a boolean throws
   * NullPointerException.
   */
  public Boolean getDel() {
    return isDel;
  }

  public void setDel(Boolean del) {
    isDel = del;
  }
}
