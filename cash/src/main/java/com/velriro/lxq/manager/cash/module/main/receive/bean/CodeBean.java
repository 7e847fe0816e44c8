/*
 * Read-only holder for a collection code: two strings exposed through getters, with no constructor
 * or setters in this class to fill them.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 收款二维码：picUrl为二维码内容，orderNo用于查询支付结果
 */
public class CodeBean extends SerializableBean {

    private String picUrl;
    private String orderNo;

    public String getPicUrl() {
        return picUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
