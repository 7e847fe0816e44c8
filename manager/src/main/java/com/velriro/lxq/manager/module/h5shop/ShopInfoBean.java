/*
 * Holds shop information: name, logo, intro, category list, background type, picture code and
 * picture path. Every field is a String with a plain getter and setter.
 */
package com.velriro.lxq.manager.module.h5shop;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 手机店铺信息
 */
public class ShopInfoBean extends BaseBean {

    private String shopName;
    private String logo;
    private String intro;
    /**
     * Stored as a single String, not a list, so any splitting into separate categories happens
     * elsewhere.
     */
    private String shopCateList;
    /**
     * Kept as a String, so no value is checked here. Any code that branches on it must compare the
     * text itself.
     */
    private String backgType;
    private String picCode;
    private String picPath;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getShopCateList() {
        return shopCateList;
    }

    public void setShopCateList(String shopCateList) {
        this.shopCateList = shopCateList;
    }

    public String getBackgType() {
        return backgType;
    }

    public void setBackgType(String backgType) {
        this.backgType = backgType;
    }

    public String getPicCode() {
        return picCode;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
