/*
 * Holds one background picture choice: its code, attachment id, path and a local selection flag.
 * Each field is read and written only through its getter and setter pair.
 */
package com.velriro.lxq.manager.module.h5shop;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 默认背景图
 */
public class DefaultBgBean extends BaseBean {

    private String picCode;
    private String picAttachId;
    private String picPath;
    /**
     * Defaults to false, so a new instance starts unselected until setSelected(true) is called.
     */
    private boolean selected;

    public String getPicCode() {
        return picCode;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    public String getPicAttachId() {
        return picAttachId;
    }

    public void setPicAttachId(String picAttachId) {
        this.picAttachId = picAttachId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
