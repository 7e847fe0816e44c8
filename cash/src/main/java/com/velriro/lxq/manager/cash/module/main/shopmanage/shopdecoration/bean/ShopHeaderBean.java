/*
 * Read-only holder for the shop's current header background. ShopTemplateActivity displays picPath
 * and passes all three values on to ChangeShopBGActivity.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 店铺头部背景
 */
public class ShopHeaderBean extends SerializableBean {
    private String backgType;
    private String picCode;
    private String picPath;

    public String getBackgType() {
        return backgType;
    }

    public String getPicCode() {
        return picCode;
    }

    public String getPicPath() {
        return picPath;
    }
}
