/*
 * Holds an order's should-pay fee, trade fee and order number as strings, with plain getters and
 * setters on top of BaseBean; values are stored exactly as set, with no parsing or checks.
 */
package com.velriro.lxq.manager.module.billing;

import com.velriro.lxq.manager.bean.BaseBean;

public class OrderInfoBean extends BaseBean
{

    private String shouldFee;
    private String tradeFee;
    private String orderNumber;

    public String getShouldFee()
    {
        return shouldFee;
    }

    public void setShouldFee(String shouldFee)
    {
        this.shouldFee = shouldFee;
    }

    public String getTradeFee()
    {
        return tradeFee;
    }

    public void setTradeFee(String tradeFee)
    {
        this.tradeFee = tradeFee;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }
}
