/*
 * Read-only set of order values: an orderInfo string plus partnerid, prepayid, noncestr, timestamp
 * and sign. Each is a String with a getter and no setter.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopserve.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 服务订单的支付参数（支付宝 orderInfo，微信 partnerid 等）
 */
public class ShopServeOrderBean extends SerializableBean {
    private String orderInfo;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Held as a String, not a number, so it is passed on exactly as received.
     */
    private String timestamp;
    private String sign;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
