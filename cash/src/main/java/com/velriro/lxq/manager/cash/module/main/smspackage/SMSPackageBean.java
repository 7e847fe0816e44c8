/*
 * Holds one SMS package as returned by the server: product code, name, description, and the
 * discounted and original prices. It has getters only.
 */
package com.velriro.lxq.manager.cash.module.main.smspackage;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 短信套餐
 */
public class SMSPackageBean extends SerializableBean {
    private String productCode;
    private String serviceName;
    private String serviceContent;
    /**
     * The prices are doubles, and the adapter formats the discounted one for display.
     */
    private double discountPrice;
    private double originalPrice;

    public String getProductCode() {
        return productCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }
}
