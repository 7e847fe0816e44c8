/*
 * Holds one shop's bank card and settlement account details for a channel. These include account
 * name, number and type, bank and branch identifiers, holder fields, and several card and permit
 * image values. Every field is a String with a plain getter and setter and no validation, parsing
 * or link between fields. A newly made bean has all fields null until they are set or filled from
 * data.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class BankCardInfoBean extends SerializableBean {


    /**
     * bankBackPic and bankPicBack are separate fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    private String bankBackPic;
    private String corpName;
    private String bankPicBack;//卡背面
    private String bankTypeNo;
    private String bankTypeName;
    private String acctType;
    private String acctName;
    /**
     * account and holderAccountNo are independent fields; nothing here copies one into the other.
     */
    private String account;
    private String pbcBankId;
    /**
     * branchBankName and bankBranchName are separate fields, each with its own getter and setter.
     */
    private String branchBankName;
    /**
     * bankPic and bankFrontPic are kept apart in the same way as the two back-image fields.
     */
    private String bankPic;//卡正面
    private String shopAlias;
    private String chunnelCode;
    /**
     * addTime and modTime are kept as raw strings; no date parsing happens in this bean.
     */
    private String addTime;
    private String modTime;
    /**
     * bankBranchNo and pbcBankId are free strings with no format check.
     */
    private String bankBranchNo;
    private String bankBranchName;
    private String bankOpenPermitPic;//开户许可证照片
    /**
     * The holder fields sit beside acctType, acctName and account with no rule keeping the two
     * groups in step.
     */
    private String holderAccountType;
    private String holderAccountName;
    private String holderAccountNo;
    /**
     * Image fields hold plain strings; nothing here loads or checks the image they name.
     */
    private String bankFrontPic;//银行卡正面照片

    public String getBankBackPic() {
        return bankBackPic;
    }

    public void setBankBackPic(String bankBackPic) {
        this.bankBackPic = bankBackPic;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getBankTypeNo() {
        return bankTypeNo;
    }

    public void setBankTypeNo(String bankTypeNo) {
        this.bankTypeNo = bankTypeNo;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPbcBankId() {
        return pbcBankId;
    }

    public void setPbcBankId(String pbcBankId) {
        this.pbcBankId = pbcBankId;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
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

    public String getBankPicBack() {
        return bankPicBack;
    }

    public void setBankPicBack(String bankPicBack) {
        this.bankPicBack = bankPicBack;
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

    public String getBankBranchNo() {
        return bankBranchNo;
    }

    public void setBankBranchNo(String bankBranchNo) {
        this.bankBranchNo = bankBranchNo;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getBankOpenPermitPic() {
        return bankOpenPermitPic;
    }

    public void setBankOpenPermitPic(String bankOpenPermitPic) {
        this.bankOpenPermitPic = bankOpenPermitPic;
    }

    public String getHolderAccountType() {
        return holderAccountType;
    }

    public void setHolderAccountType(String holderAccountType) {
        this.holderAccountType = holderAccountType;
    }

    public String getHolderAccountName() {
        return holderAccountName;
    }

    public void setHolderAccountName(String holderAccountName) {
        this.holderAccountName = holderAccountName;
    }

    public String getHolderAccountNo() {
        return holderAccountNo;
    }

    public void setHolderAccountNo(String holderAccountNo) {
        this.holderAccountNo = holderAccountNo;
    }

    public String getBankFrontPic() {
        return bankFrontPic;
    }

    public void setBankFrontPic(String bankFrontPic) {
        this.bankFrontPic = bankFrontPic;
    }
}
