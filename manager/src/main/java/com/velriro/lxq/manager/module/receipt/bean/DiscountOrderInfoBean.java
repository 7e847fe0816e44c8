/*
 * Wraps a single goods order number as a String property on top of BaseBean; the value stays null
 * until it is set.
 */
package com.velriro.lxq.manager.module.receipt.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class DiscountOrderInfoBean extends BaseBean {

    private String goodsOrderNo;

    public String getGoodsOrderNo() {
        return goodsOrderNo;
    }

    public void setGoodsOrderNo(String goodsOrderNo) {
        this.goodsOrderNo = goodsOrderNo;
    }

}
