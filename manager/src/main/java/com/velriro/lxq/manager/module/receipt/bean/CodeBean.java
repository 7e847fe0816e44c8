/*
 * Holds three strings, a picture link and two order numbers. Each stays null until its setter
 * runs, and each getter only returns the stored value.
 */
package com.velriro.lxq.manager.module.receipt.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 收款二维码：二维码内容、订单号和APP订单号
 */
public class CodeBean extends BaseBean {

    private String picUrl;
    private String orderNo;
    private String orderAppNo;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderAppNo() {
        return orderAppNo;
    }

    public void setOrderAppNo(String orderAppNo) {
        this.orderAppNo = orderAppNo;
    }
}
