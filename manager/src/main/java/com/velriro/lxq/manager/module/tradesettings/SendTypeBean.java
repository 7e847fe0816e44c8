/*
 * Bean extending BaseBean that holds three strings fixed at construction and one selected flag.
 */
package com.velriro.lxq.manager.module.tradesettings;

import com.velriro.lxq.manager.bean.BaseBean;

public class SendTypeBean extends BaseBean {
    private String sendTypeName;
    private String sendTypeContent;
    private String sendType;
    /**
     * setSelected is the only setter, so this is the one field that can change after construction.
     */
    private boolean selected;

    public SendTypeBean(String sendTypeName, String sendTypeContent, String sendType, boolean selected) {
        this.sendTypeName = sendTypeName;
        this.sendTypeContent = sendTypeContent;
        this.sendType = sendType;
        this.selected = selected;
    }

    public String getSendTypeName() {
        return sendTypeName;
    }

    public String getSendTypeContent() {
        return sendTypeContent;
    }

    public String getSendType() {
        return sendType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
