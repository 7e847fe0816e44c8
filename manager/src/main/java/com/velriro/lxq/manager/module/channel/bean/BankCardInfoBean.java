/*
 * Holds a saved settlement bank card record as ten independent string fields. Each field has its
 * own getter and setter, with no checks, parsing or derived values. Every field starts null and
 * stays null until set, and nothing here relates one field to another.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 已保存的结算银行卡信息
 */
public class BankCardInfoBean extends BaseBean {
    private String bankPic;
    /**
     * bankBackPic and bankPicBack (next) are two separate fields. Setting one leaves the other
     * unchanged, so a value must be read back through the same name it was written under.
     */
    private String bankBackPic;
    private String bankPicBack;
    private String bankTypeName;
    private String bankTypeNo;
    /**
     * account is kept as a string, so leading zeros and long digit runs are stored without numeric
     * overflow.
     */
    private String account;
    private String acctName;
    private String branchBankName;
    private String pbcBankId;
    private String corpName;

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }

    public String getBankBackPic() {
        return bankBackPic;
    }

    public void setBankBackPic(String bankBackPic) {
        this.bankBackPic = bankBackPic;
    }

    public String getBankPicBack() {
        return bankPicBack;
    }

    public void setBankPicBack(String bankPicBack) {
        this.bankPicBack = bankPicBack;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }

    public String getBankTypeNo() {
        return bankTypeNo;
    }

    public void setBankTypeNo(String bankTypeNo) {
        this.bankTypeNo = bankTypeNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public String getPbcBankId() {
        return pbcBankId;
    }

    public void setPbcBankId(String pbcBankId) {
        this.pbcBankId = pbcBankId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }
}
