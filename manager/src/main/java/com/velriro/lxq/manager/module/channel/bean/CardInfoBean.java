/*
 * Pairs a description string with a list of bank card entries. Each entry is a nested bean of six
 * string fields with plain accessors. The outer bean only stores the list and never builds, sorts
 * or filters it.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

/**
 * 结算银行卡信息
 */
public class CardInfoBean extends BaseBean {

    private String descript;
    /**
     * Null until setBankCarList is called, so readers must allow for null as well as an empty
     * list.
     */
    private List<BankCarListBean> bankCarList;

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean's contents.
     */
    public List<BankCarListBean> getBankCarList() {
        return bankCarList;
    }

    public void setBankCarList(List<BankCarListBean> bankCarList) {
        this.bankCarList = bankCarList;
    }

    /**
     * Being static, entries can be created on their own without an enclosing CardInfoBean
     * instance.
     */
    public static class BankCarListBean extends BaseBean {
        private String chunnelCode;
        private String cardChunnelDesp;
        private String bankName;
        private String branchBankName;
        private String acctName;
        private String account;

        public String getChunnelCode() {
            return chunnelCode;
        }

        public void setChunnelCode(String chunnelCode) {
            this.chunnelCode = chunnelCode;
        }

        public String getCardChunnelDesp() {
            return cardChunnelDesp;
        }

        public void setCardChunnelDesp(String cardChunnelDesp) {
            this.cardChunnelDesp = cardChunnelDesp;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBranchBankName() {
            return branchBankName;
        }

        public void setBranchBankName(String branchBankName) {
            this.branchBankName = branchBankName;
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
    }
}
