/*
 * Holds the parsed result object of the arrive-detail request: one summary and a list of single
 * trades. AccountRecordInfoActivity fills its header from totalDetail and builds one list row for
 * each detailList entry. All amounts are doubles, and the screen formats them with %.2f.
 */
package com.velriro.lxq.manager.module.checkstand.accountrecord;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class AccountDetailBean extends BaseBean {
    private TotalDetailBean totalDetail;
    private List<DetailListBean> detailList;

    /**
     * Holds one trade row. payType picks the row icon for weixin, alipay, unionPayQC and posPay,
     * and leaves the icon unchanged for any other value.
     */
    public static class DetailListBean extends BaseBean {

        private String payType;

        /**
         * A negative amount is shown with the minus sign before ￥ and in the theme color.
         */
        private double tradeAmount;

        private String addTime;
        /**
         * Note the lower-case f, unlike tradeFee in TotalDetailBean. The screen flips its sign for
         * display: 0.6 shows as "-￥0.60" and -0.6 shows as "￥0.60".
         */
        private double tradefee;

        public double getTradefee() {
            return tradefee;
        }

        public void setTradefee(double tradefee) {
            this.tradefee = tradefee;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public double getTradeAmount() {
            return tradeAmount;
        }

        public void setTradeAmount(double tradeAmount) {
            this.tradeAmount = tradeAmount;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }

    /**
     * Holds the summary: arriveTrade is the large headline amount, totalTrade is the gross trade
     * amount, tradeFee is the fee, and detailCashFee is the withdrawal fee. The screen hides the
     * withdrawal fee for channels chunnel1 and chunnel2.
     */
    public static class TotalDetailBean extends BaseBean {
        private double totalTrade;
        private double tradeFee;
        private double detailCashFee;
        private double arriveTrade;

        public double getTotalTrade() {
            return totalTrade;
        }

        public void setTotalTrade(double totalTrade) {
            this.totalTrade = totalTrade;
        }

        public double getDetailCashFee() {
            return detailCashFee;
        }

        public void setDetailCashFee(double detailCashFee) {
            this.detailCashFee = detailCashFee;
        }

        public double getArriveTrade() {
            return arriveTrade;
        }

        public void setArriveTrade(double arriveTrade) {
            this.arriveTrade = arriveTrade;
        }

        public double getTradeFee() {
            return tradeFee;
        }

        public void setTradeFee(double tradeFee) {
            this.tradeFee = tradeFee;
        }
    }

    public TotalDetailBean getTotalDetail() {
        return totalDetail;
    }

    public void setTotalDetail(TotalDetailBean totalDetail) {
        this.totalDetail = totalDetail;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }
}
