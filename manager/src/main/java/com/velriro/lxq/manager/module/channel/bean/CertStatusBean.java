/*
 * Plain data holder for the opening state of one channel: a channel code, a shop alias and five
 * boolean flags for the items named beside them. Each flag starts as false until a setter or a
 * parser sets it. The accessors only read or write their field, with no checks, and the boolean
 * getters use the is- prefix.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 开通渠道状态
 */
public class CertStatusBean extends BaseBean {
    /**
     * Same field name, chunnelCode, as the other channel beans and as the request parameter the
     * failure fragment sends.
     */
    private String chunnelCode;

    private boolean agrPicFlag;//合作报备协议

    private boolean licenceFlag;//营业执照

    private boolean idcardFlag;//银行开户人身份证

    private boolean bankCardFlag;//开户人银行卡

    private boolean shopPicFlag;//商户门头照

    private String shopAlias;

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
