/*
 * Store bank card data. All fields sit in the nested BankCarListBean as strings with getters only,
 * so nothing here can change them after construction.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 店铺的银行卡
 */
public class MyBankCardBean extends SerializableBean {
    public static class BankCarListBean extends SerializableBean {
        private String chunnelCode;
        private String cardChunnelDesp;
        private String bankName;
        private String acctName;
        private String account;
        private String branchBankName;

        public String getChunnelCode() {
            return chunnelCode;
        }

        public String getCardChunnelDesp() {
            return cardChunnelDesp;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAcctName() {
            return acctName;
        }

        public String getAccount() {
            return account;
        }

        public String getBranchBankName() {
            return branchBankName;
        }
    }
}
