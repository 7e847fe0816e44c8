/*
 * Holds one QR code style: its type, its thumbnail and full picture paths, and flags for
 * selection, for whether it is a custom background, for whether it is the custom background that
 * is set, and for whether saving it succeeded. The adapter reads the type, the selection and the
 * thumbnail path.
 */
package com.velriro.lxq.manager.module.h5shop;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 二维码样式
 */
public class QRCodeStyleBean extends BaseBean {
    /**
     * 类型
     */
    private int type;
    /**
     * Set through setSelected; the adapter picks the highlight color from it on each bind.
     */
    private boolean isSelected;
    private String thumbPicPath;
    private String picPath;
    /**
     * 是否是自定义背景
     */
    private boolean isCustom;
    /**
     * 是否是设置的自定义背景
     */
    private boolean setCustom;
    /**
     * 二维码是否保存成功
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
