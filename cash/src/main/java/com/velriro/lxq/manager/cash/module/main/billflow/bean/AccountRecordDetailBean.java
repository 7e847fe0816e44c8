/*
 * Holds the detail of one account record: a single AccountTotal summary and a list of
 * AccountDetails transaction rows, which TransactionRecordAdater renders one per row. Both nested
 * types are inner, non-static classes. Each instance is therefore tied to an enclosing
 * AccountRecordDetailBean and is created from Java as outer.new AccountDetails(). The getters
 * return the stored objects themselves, and both fields stay null until set.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

public class AccountRecordDetailBean extends SerializableBean {
    private AccountTotal accountTotal;
    /**
     * Null until set, so a caller looping over it or handing it to an adapter needs a null check.
     */
    private List<AccountDetails>  accountDetails;

    public AccountTotal getAccountTotal() {
        return accountTotal;
    }

    public void setAccountTotal(AccountTotal accountTotal) {
        this.accountTotal = accountTotal;
    }

    public List<AccountDetails> getAccountDetails() {
        return accountDetails;
    }

    public void setAccountDetails(List<AccountDetails> accountDetails) {
        this.accountDetails = accountDetails;
    }

    /**
     * Summary of the record with the same fields as AccountRecordBean, except that showHead and
     * the display total are absent. bankClearSum is a double here rather than a string.
     */
    public class AccountTotal extends SerializableBean {
        private double mayArriveSum;
        private double payFee;
        private double cashFee;
        /**
         * Unlike the string bankClearSum in AccountRecordBean, this defaults to 0.0 and is never
         * null.
         */
        private double bankClearSum;
        private String arriveModel;
        private String mayArriveDate;
        /**
         * tradeDate and mayArriveDate are both plain strings; nothing here parses or compares them
         * as dates.
         */
        private String tradeDate;
        private String chunnelCode;
        private String chunnelName;

        public double getMayArriveSum() {
            return mayArriveSum;
        }

        public void setMayArriveSum(double mayArriveSum) {
            this.mayArriveSum = mayArriveSum;
        }

        public double getPayFee() {
            return payFee;
        }

        public void setPayFee(double payFee) {
            this.payFee = payFee;
        }

        public double getCashFee() {
            return cashFee;
        }

        public void setCashFee(double cashFee) {
            this.cashFee = cashFee;
        }

        public double getBankClearSum() {
            return bankClearSum;
        }

        public void setBankClearSum(double bankClearSum) {
            this.bankClearSum = bankClearSum;
        }

        public String getArriveModel() {
            return arriveModel;
        }

        public void setArriveModel(String arriveModel) {
            this.arriveModel = arriveModel;
        }

        public String getMayArriveDate() {
            return mayArriveDate;
        }

        public void setMayArriveDate(String mayArriveDate) {
            this.mayArriveDate = mayArriveDate;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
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
    }

    /**
     * One transaction line. TransactionRecordAdater turns payType into an icon through
     * getPayTypeIcon, shows tradeFee as the amount and payFee as a deducted fee, and prints
     * payTime unchanged.
     */
    public class AccountDetails extends SerializableBean {
        /**
         * Expected to be one of the pay type codes known to getPayTypeIcon and
         * BillLabels.payTypeLabel. Any other value, null included, gets the fallback icon and
         * label.
         */
        private String payType;
        /**
         * The amounts are doubles, so an unset value reads as 0.0 and shows as ¥0.0.
         */
        private double tradeFee;
        private double payFee;
        /**
         * Stored as a string and displayed verbatim, so the time's format is whatever the data
         * holds.
         */
        private String payTime;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public double getTradeFee() {
            return tradeFee;
        }

        public void setTradeFee(double tradeFee) {
            this.tradeFee = tradeFee;
        }

        public double getPayFee() {
            return payFee;
        }

        public void setPayFee(double payFee) {
            this.payFee = payFee;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }
}
