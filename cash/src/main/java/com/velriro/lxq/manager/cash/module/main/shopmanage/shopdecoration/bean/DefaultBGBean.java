/*
 * Holds one built-in shop header background from the server, plus a selected flag that
 * ShopBGAdapter reads to draw the check mark.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 系统默认的店铺头部背景
 */
public class DefaultBGBean extends SerializableBean {
    private String picCode;
    private int picAttachId;
    private String picPath;
    /**
     * The only field with a setter; the client marks the chosen background here.
     */
    private boolean selected;

    public String getPicCode() {
        return picCode;
    }

    public int getPicAttachId() {
        return picAttachId;
    }

    public String getPicPath() {
        return picPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
