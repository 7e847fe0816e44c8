/*
 * Carries the response of a top-up request paid through WeChat: a return code, the wx-prefixed
 * payment parameters, an order number, a merchant number and order info. Every field is a String
 * read and written through plain accessors, with no checks or conversion.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class TopUpBean extends BaseBean {

    /*充值微信支付参数*/
    private String retCode;
    /**
     * The wx fields are named after the parameters of a WeChat Pay request, and each is kept as a
     * separate string so it can be passed on unchanged.
     */
    private String wxAppId;
    /**
     * The timestamp is text, not a number, so its format is whatever was set.
     */
    private String wxTimeStamp;
    private String wxNonceStr;
    private String wxPackage;
    private String wxSignType;
    /**
     * The signature is stored as given, and nothing in this class computes or verifies it.
     */
    private String wxPaySign;
    private String outOrderNo;
    private String mchNo;
    /**
     * orderInfo is a single string kept beside the wx fields, and this class neither builds nor
     * splits it.
     */
    private String orderInfo;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getWxTimeStamp() {
        return wxTimeStamp;
    }

    public void setWxTimeStamp(String wxTimeStamp) {
        this.wxTimeStamp = wxTimeStamp;
    }

    public String getWxNonceStr() {
        return wxNonceStr;
    }

    public void setWxNonceStr(String wxNonceStr) {
        this.wxNonceStr = wxNonceStr;
    }

    public String getWxPackage() {
        return wxPackage;
    }

    public void setWxPackage(String wxPackage) {
        this.wxPackage = wxPackage;
    }

    public String getWxSignType() {
        return wxSignType;
    }

    public void setWxSignType(String wxSignType) {
        this.wxSignType = wxSignType;
    }

    public String getWxPaySign() {
        return wxPaySign;
    }

    public void setWxPaySign(String wxPaySign) {
        this.wxPaySign = wxPaySign;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getMchNo() {
        return mchNo;
    }

    public void setMchNo(String mchNo) {
        this.mchNo = mchNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
