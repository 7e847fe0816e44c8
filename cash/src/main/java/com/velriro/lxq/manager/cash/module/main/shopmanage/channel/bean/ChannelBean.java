/*
 * Describes one payment channel as the channel list uses it. It holds the open state string that
 * ChannelAdapter switches on, the name and rate text, the enable and use flags, a fixed fee rate
 * and a selection flag kept for the view. Fields are plain with getters and setters; state strings
 * are not checked against the known values.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class ChannelBean extends SerializableBean {

    /**
     * openState : success 开通状态（可开通unopen、认证中checking 、绑卡中bindCarding、
     * 认证完成success、认证失败fail、需重新认证recheck）
     * isEnable : true 通道是否可用（true、false）
     * chunnelName : 易宝 通道名称
     * content : nihao 通道描述
     * shopId : 0
     * addTime : 1523410811000 添加时间
     * shopAlias : alias01 商户别名
     * chunnelCode : yee 通道代码
     * modTime : 1523410816000 修改时间
     * shopName :
     */
    private String openState;
    /**
     * The accessors are isIsEnable and setIsEnable, so the bean property keeps the is prefix of
     * the field name.
     */
    private boolean isEnable;
    private String chunnelName;
    private String content;
    /**
     * A Java int, so it reads 0 when never set.
     */
    private int shopId;
    private String addTime;
    private String shopAlias;
    private String chunnelCode;
    private String modTime;
    private String shopName;
    /**
     * Its accessors are isIsSelected and setIsSelected, following the same pattern as isEnable.
     */
    private boolean isSelected; //视图层提示是否选中
    /**
     * ChannelAdapter reads this only for a success channel: false shows the disabled label, true
     * shows empty status text.
     */
    private boolean useStatus;  //是否有效
    /**
     * ChannelAdapter shows this in the description view, or blank text when it is empty; content
     * is not read there.
     */
    private String rateDesp;    //费率描述信息
    /**
     * Stored as a double; any rounding or formatting for display is left to the caller.
     */
    private double fixFeeRate;    //固定费率

    public double getFixFeeRate() {
        return fixFeeRate;
    }

    public void setFixFeeRate(double fixFeeRate) {
        this.fixFeeRate = fixFeeRate;
    }

    public String getRateDesp() {
        return rateDesp;
    }

    public void setRateDesp(String rateDesp) {
        this.rateDesp = rateDesp;
    }

    public boolean isUseStatus() {
        return useStatus;
    }

    public void setUseStatus(boolean useStatus) {
        this.useStatus = useStatus;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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

    public boolean isIsEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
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
