/*
 * Records, for one shop alias on one channel, which certification items are done: authorisation,
 * business licence, identity number, bank card and shop pictures. Each item is a boolean with
 * isXxxFlag and setXxxFlag accessors. A new bean reports every item as false until it is set.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 界面通道认证、传输状态信息类
 **/
public class CertStatusBean extends SerializableBean {

    /**
     * agrPicFlag : false
     * licenceFlag : false
     * idcardFlag : false
     * bankCardFlag : false
     * shopPicFlag : true
     * shopAlias : alias01
     * chunnelCode : yiy
     */

    private boolean agrPicFlag;     //授权证书 认证
    /**
     * Like the other flags, false by default as a Java boolean field.
     */
    private boolean licenceFlag;    //营业执照认证
    private boolean idcardFlag;     //身份号认证
    private boolean bankCardFlag;   //银行卡认证
    private boolean shopPicFlag;    //门店认证
    /**
     * shopAlias and chunnelCode say which shop and channel the five flags belong to; nothing
     * checks that they are set.
     */
    private String shopAlias;
    private String chunnelCode;

    public boolean isAgrPicFlag() {
        return agrPicFlag;
    }

    public void setAgrPicFlag(boolean agrPicFlag) {
        this.agrPicFlag = agrPicFlag;
    }

    public boolean isLicenceFlag() {
        return licenceFlag;
    }

    public void setLicenceFlag(boolean licenceFlag) {
        this.licenceFlag = licenceFlag;
    }

    public boolean isIdcardFlag() {
        return idcardFlag;
    }

    public void setIdcardFlag(boolean idcardFlag) {
        this.idcardFlag = idcardFlag;
    }

    public boolean isBankCardFlag() {
        return bankCardFlag;
    }

    public void setBankCardFlag(boolean bankCardFlag) {
        this.bankCardFlag = bankCardFlag;
    }

    public boolean isShopPicFlag() {
        return shopPicFlag;
    }

    public void setShopPicFlag(boolean shopPicFlag) {
        this.shopPicFlag = shopPicFlag;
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
}
