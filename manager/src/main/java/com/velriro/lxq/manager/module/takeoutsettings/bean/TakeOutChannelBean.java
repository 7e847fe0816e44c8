/*
 * Describes one takeout channel as a mutable property holder: identity (code, name, platform id),
 * WeChat account settings, several fee rates and limits, status flags, a sort position and
 * timestamps. Every accessor reads or writes one field directly, with no checks or derived values.
 * A selected flag sits beside the channel data, so the same object carries that flag as well as
 * the channel details.
 */
package com.velriro.lxq.manager.module.takeoutsettings.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class TakeOutChannelBean extends BaseBean{

    /**
     * Status is spread over four separate fields, with useStatus, chunnelStatus and takeOutStatus
     * as booleans and openState as a String, and nothing here keeps them consistent with each
     * other.
     */
    private boolean useStatus;
    /**
     * The field is named isSelected but its accessors are isSelected() and setSelected(), so under
     * JavaBeans naming the property is called selected; code that maps by field name and code that
     * maps by accessor will see different names.
     */
    private boolean isSelected;
    private String chunnelCode;
    private String chunnelName;
    private String platFormId;
    private String wechatAppId;
    private String wechatMchId;
    /**
     * Ints start at 0 and Strings at null until set, so an unset wechatUserType cannot be told
     * apart from an explicit 0.
     */
    private int wechatUserType;
    private String wechatAppSecret;
    private boolean chunnelStatus;
    private String desp;
    /**
     * Fee rates are doubles returned exactly as stored, with no rounding or range check, so a
     * caller computing a fee from them must handle binary rounding itself.
     */
    private double fixFeeRate;
    /**
     * The single limit is an int while the daily limit below is a String, so the two cannot be
     * compared without first parsing dayTradeLimit.
     */
    private int wxSingleLimit;
    private String dayTradeLimit;
    private double wxFeeRate;
    private double jdFeeRate;
    private double zfbFeeRate;
    private String rateDesp;
    private String arrivedModel;
    private String arrivedDesp;
    /**
     * sortNum is only stored here; this class applies no ordering, and entries that never had it
     * set all share the default 0.
     */
    private int sortNum;
    private boolean takeOutStatus;
    private String openState;
    private String addTime;
    private String modTime;

    public boolean isUseStatus() {
        return useStatus;
    }

    public void setUseStatus(boolean useStatus) {
        this.useStatus = useStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes the isSelected field; the parameter is named differently from the field, so the
     * assignment needs no this. prefix.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(String chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public String getChunnelName() {
        return chunnelName;
    }

    public void setChunnelName(String chunnelName) {
        this.chunnelName = chunnelName;
    }

    public String getPlatFormId() {
        return platFormId;
    }

    public void setPlatFormId(String platFormId) {
        this.platFormId = platFormId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public String getWechatMchId() {
        return wechatMchId;
    }

    public void setWechatMchId(String wechatMchId) {
        this.wechatMchId = wechatMchId;
    }

    public int getWechatUserType() {
        return wechatUserType;
    }

    public void setWechatUserType(int wechatUserType) {
        this.wechatUserType = wechatUserType;
    }

    public String getWechatAppSecret() {
        return wechatAppSecret;
    }

    public void setWechatAppSecret(String wechatAppSecret) {
        this.wechatAppSecret = wechatAppSecret;
    }

    public boolean isChunnelStatus() {
        return chunnelStatus;
    }

    public void setChunnelStatus(boolean chunnelStatus) {
        this.chunnelStatus = chunnelStatus;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public double getFixFeeRate() {
        return fixFeeRate;
    }

    public void setFixFeeRate(double fixFeeRate) {
        this.fixFeeRate = fixFeeRate;
    }

    public int getWxSingleLimit() {
        return wxSingleLimit;
    }

    public void setWxSingleLimit(int wxSingleLimit) {
        this.wxSingleLimit = wxSingleLimit;
    }

    public String getDayTradeLimit() {
        return dayTradeLimit;
    }

    public void setDayTradeLimit(String dayTradeLimit) {
        this.dayTradeLimit = dayTradeLimit;
    }

    public double getWxFeeRate() {
        return wxFeeRate;
    }

    public void setWxFeeRate(double wxFeeRate) {
        this.wxFeeRate = wxFeeRate;
    }

    public double getJdFeeRate() {
        return jdFeeRate;
    }

    public void setJdFeeRate(double jdFeeRate) {
        this.jdFeeRate = jdFeeRate;
    }

    public double getZfbFeeRate() {
        return zfbFeeRate;
    }

    public void setZfbFeeRate(double zfbFeeRate) {
        this.zfbFeeRate = zfbFeeRate;
    }

    public String getRateDesp() {
        return rateDesp;
    }

    public void setRateDesp(String rateDesp) {
        this.rateDesp = rateDesp;
    }

    public String getArrivedModel() {
        return arrivedModel;
    }

    public void setArrivedModel(String arrivedModel) {
        this.arrivedModel = arrivedModel;
    }

    public String getArrivedDesp() {
        return arrivedDesp;
    }

    public void setArrivedDesp(String arrivedDesp) {
        this.arrivedDesp = arrivedDesp;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public boolean isTakeOutStatus() {
        return takeOutStatus;
    }

    public void setTakeOutStatus(boolean takeOutStatus) {
        this.takeOutStatus = takeOutStatus;
    }

    public String getOpenState() {
        return openState;
    }

    public void setOpenState(String openState) {
        this.openState = openState;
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
