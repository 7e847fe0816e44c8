/*
 * Pairs a list of goods rows with an optional DeliveryDiscountBean. The list is set only by the
 * constructor and has no setter, while the discount is set and read separately; both stay null
 * until assigned.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.bean;

import java.util.List;

public class CartDiscountHolder {
    List<GoodsListBean.CgoodsInfoListBean> goodsInfoList;
    DeliveryDiscountBean discountBean;

    public CartDiscountHolder() {
    }

    public CartDiscountHolder(List<GoodsListBean.CgoodsInfoListBean> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    public DeliveryDiscountBean getDiscountBean() {
        return discountBean;
    }

    public void setDiscountBean(DeliveryDiscountBean discountBean) {
        this.discountBean = discountBean;
    }

    public List<GoodsListBean.CgoodsInfoListBean> getGoodsInfoList() {
        return goodsInfoList;
    }
}
