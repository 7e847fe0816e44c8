/*
 * Carries the channel chosen for each of three scan payment types as a code with its display name.
 * The class only stores and returns these values. Every field is null until its setter is called,
 * so any getter may return null.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class OfflineChannelInfoBean extends SerializableBean {
    /**
     * Each code and its name are separate fields with separate setters, so nothing here keeps a
     * pair matched; a caller changing a channel has to set both the code and the name.
     */
    private String wechatChunnelCode; //微信扫码通道编号
    private String wechatChunnelName; //微信扫码通道名称
    private String alipayChunnelCode; //支付宝扫码通道编号
    private String alipayChunnelName; //支付宝扫码通道名称
    private String unionpayChunnelCode; //银联扫码通道编号
    private String unionpayChunnelName; //银联扫码通道名称

    public String getWechatChunnelCode() {
        return wechatChunnelCode;
    }

    public void setWechatChunnelCode(String wechatChunnelCode) {
        this.wechatChunnelCode = wechatChunnelCode;
    }

    public String getWechatChunnelName() {
        return wechatChunnelName;
    }

    public void setWechatChunnelName(String wechatChunnelName) {
        this.wechatChunnelName = wechatChunnelName;
    }

    public String getAlipayChunnelCode() {
        return alipayChunnelCode;
    }

    public void setAlipayChunnelCode(String alipayChunnelCode) {
        this.alipayChunnelCode = alipayChunnelCode;
    }

    public String getAlipayChunnelName() {
        return alipayChunnelName;
    }

    public void setAlipayChunnelName(String alipayChunnelName) {
        this.alipayChunnelName = alipayChunnelName;
    }

    public String getUnionpayChunnelCode() {
        return unionpayChunnelCode;
    }

    public void setUnionpayChunnelCode(String unionpayChunnelCode) {
        this.unionpayChunnelCode = unionpayChunnelCode;
    }

    public String getUnionpayChunnelName() {
        return unionpayChunnelName;
    }

    public void setUnionpayChunnelName(String unionpayChunnelName) {
        this.unionpayChunnelName = unionpayChunnelName;
    }
}
