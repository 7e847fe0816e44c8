/*
 * Plain data holder for one channel of a shop: shop id, alias and name, channel code and name, an
 * open-state string, a content text, add and modification times, and three flags. No method does
 * more than store or return its field. The fields isEnable and isSelected get accessors named
 * isIsEnable/setIsEnable and isIsSelected/setIsSelected. Under JavaBeans naming, those accessors
 * yield properties called isEnable and isSelected.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 开通渠道状态
 */
public class ChannelBean extends BaseBean {
    /**
     * Primitive int, so an unset shop id reads as 0 rather than null.
     */
    private int shopId;

    private String shopAlias;

    private String shopName;

    private String chunnelCode;

    private String chunnelName;

    /**
     * Kept as a free String; no set of allowed states is enforced here.
     */
    private String openState;

    private boolean isEnable;

    private String content;

    private boolean isSelected;

    /**
     * Both times are plain strings; nothing here parses, compares or orders them.
     */
    private String addTime;

    private String modTime;

    /**
     * Separate from isEnable; like every boolean here it defaults to false.
     */
    private boolean useStatus;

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
