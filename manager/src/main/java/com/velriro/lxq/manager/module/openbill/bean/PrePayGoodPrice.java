/*
 * Same shape as OrderGoodPrice: one bean wrapping a list of CgoodsInfoListBean entries. The
 * constructor and setter keep the caller's list reference, not a copy.
 */
package com.velriro.lxq.manager.module.openbill.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class PrePayGoodPrice extends BaseBean {
  /**
   * Package-private, so classes in this package can also read it directly.
   */
  List<GoodsListBean.CgoodsInfoListBean> goodPriceList;

  public PrePayGoodPrice() {
  }

  public PrePayGoodPrice(List<GoodsListBean.CgoodsInfoListBean> goodPrices) {
    this.goodPriceList = goodPrices;
  }

  public List<GoodsListBean.CgoodsInfoListBean> getGoodPriceList() {
    return goodPriceList;
  }

  public void setGoodPriceList(List<GoodsListBean.CgoodsInfoListBean> goodPriceList) {
    this.goodPriceList = goodPriceList;
  }

}
