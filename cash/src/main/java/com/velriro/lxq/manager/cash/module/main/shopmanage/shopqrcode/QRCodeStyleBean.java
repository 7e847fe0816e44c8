/*
 * Mutable state for one entry in a code-style list: its type, whether it is selected, its picture
 * and thumbnail paths, two custom-related flags and whether saving succeeded. Unlike the response
 * beans, every field has a setter.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopqrcode;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 店铺码样式：0海报背景，1店铺二维码，2小程序码
 */
public class QRCodeStyleBean extends SerializableBean {
    private int type;
    private boolean isSelected;
    private String thumbPicPath;
    private String picPath;
    /**
     * isCustom and setCustom are separate flags.
     */
    private boolean isCustom;
    private boolean setCustom;
    /**
     * False until setSaveSuccess(true) is called.
     */
    private boolean isSaveSuccess;

    public boolean isSaveSuccess() {
        return isSaveSuccess;
    }

    public void setSaveSuccess(boolean saveSuccess) {
        isSaveSuccess = saveSuccess;
    }

    public boolean isSetCustom() {
        return setCustom;
    }

    public void setSetCustom(boolean setCustom) {
        this.setCustom = setCustom;
    }

    public boolean isCustom() {
        return isCustom;
    }

    /**
     * This writes isCustom, not setCustom; setCustom is written only by setSetCustom.
     */
    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getThumbPicPath() {
        return thumbPicPath;
    }

    public void setThumbPicPath(String thumbPicPath) {
        this.thumbPicPath = thumbPicPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
