/*
 * Wraps a list of goods rows so it can be passed as one object; the list comes only from the
 * constructor and stays null with the no-argument one.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.bean;

import java.util.List;

public class GoodsInfoHolder {
    List<GoodsListBean.CgoodsInfoListBean> goodsInfoList;

    public GoodsInfoHolder() {
    }

    public GoodsInfoHolder(List<GoodsListBean.CgoodsInfoListBean> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    public List<GoodsListBean.CgoodsInfoListBean> getGoodsInfoList() {
        return goodsInfoList;
    }
}
