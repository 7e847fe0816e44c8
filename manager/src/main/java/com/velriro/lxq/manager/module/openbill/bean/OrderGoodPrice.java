/*
 * Wraps a list of CgoodsInfoListBean entries in a single bean. The constructor and setter store
 * the caller's list reference, so later changes to that list show through getGoodPriceList.
 */
package com.velriro.lxq.manager.module.openbill.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class OrderGoodPrice extends BaseBean {
  /**
   * Package-private, so classes in this package can also read it directly.
   */
  List<GoodsListBean.CgoodsInfoListBean> goodPriceList;

  public OrderGoodPrice() {
  }

  public OrderGoodPrice(List<GoodsListBean.CgoodsInfoListBean> goodPrices) {
    this.goodPriceList = goodPrices;
  }

  public List<GoodsListBean.CgoodsInfoListBean> getGoodPriceList() {
    return goodPriceList;
  }

  public void setGoodPriceList(List<GoodsListBean.CgoodsInfoListBean> goodPriceList) {
    this.goodPriceList = goodPriceList;
  }

}
