/*
 * Describes one payment channel as listed for selection: its code, name, rate text, open state and
 * whether it is the currently chosen one. SelectChunnelAdater reads these fields to draw each row.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class SettingChannelBean extends SerializableBean {
    /**
     * SelectChunnelAdater treats "success" as opened and "unopen" as not opened. It shows
     * "checking", "bindCarding" and "fail" with their own labels, and an unknown-status label for
     * any other value. The field must be set before the row is drawn, because a null value fails
     * in that adapter's switch.
     */
    private String openState;          //开通状态
    private String chunnelCode;        //通道编号
    private String chunnelName;        //通道名称
    private String content;                 // 备注
    private String shopAlias;               //商户类型
    /**
     * The adapter reads this through isIsSelected to decide whether to show the tick and the
     * highlighted title.
     */
    private boolean isSelected;             //是否是已选中的项目
    private String rateDesp;                // 费率
    private String addTime;
    private String modTime;

    public String getRateDesp() {
        return rateDesp;
    }

    public void setRateDesp(String rateDesp) {
        this.rateDesp = rateDesp;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(String chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public String getOpenState() {
        return openState;
    }

    public void setOpenState(String openState) {
        this.openState = openState;
    }

    public String getChunnelName() {
        return chunnelName;
    }

    public void setChunnelName(String chunnelName) {
        this.chunnelName = chunnelName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }
}
