/*
 * Carries payment records as two independent lists: orderList with one OrderListBean per bill, and
 * priceMap with PriceMapBean totals. Both types carry clientDateShow, the field a screen can match
 * on to put a total next to its bills. BillsListBean extends OrderListBean to hold such a total in
 * one row object.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

/**
 * 收款流水：一页账单和每天的收入合计
 */
public class BillsBean extends BaseBean {

    /**
     * Both lists stay null until set and are never cross-checked, so a clientDateShow value in one
     * list may be missing from the other.
     */
    private List<OrderListBean> orderList;
    private List<PriceMapBean> priceMap;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public List<PriceMapBean> getPriceMap() {
        return priceMap;
    }

    public void setPriceMap(List<PriceMapBean> priceMap) {
        this.priceMap = priceMap;
    }

    public static class OrderListBean extends BaseBean {
        private String qcodeName;
        private String clientDateShow;
        private String refundState;
        /**
         * incomeState is a boolean while refundState is text; the two are stored independently and
         * not reconciled here.
         */
        private boolean incomeState;
        /**
         * Text here, unlike the double tradeFee in BillRecordDetailBean.IncomeDetailBean, so
         * moving a value between the two needs parsing or formatting.
         */
        private String tradeFee;
        private String payType;
        private String addTime;

        public String getQcodeName() {
            return qcodeName;
        }

        public void setQcodeName(String qcodeName) {
            this.qcodeName = qcodeName;
        }

        public String getClientDateShow() {
            return clientDateShow;
        }

        public void setClientDateShow(String clientDateShow) {
            this.clientDateShow = clientDateShow;
        }

        public String getRefundState() {
            return refundState;
        }

        public void setRefundState(String refundState) {
            this.refundState = refundState;
        }

        public boolean isIncomeState() {
            return incomeState;
        }

        public void setIncomeState(boolean incomeState) {
            this.incomeState = incomeState;
        }

        public String getTradeFee() {
            return tradeFee;
        }

        public void setTradeFee(String tradeFee) {
            this.tradeFee = tradeFee;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }

    /**
     * One total: clientDateShow is the key shared with OrderListBean and tradeFee the amount, both
     * as text.
     */
    public static class PriceMapBean extends BaseBean {
        private String clientDateShow;
        private String tradeFee;

        public String getClientDateShow() {
            return clientDateShow;
        }

        public void setClientDateShow(String clientDateShow) {
            this.clientDateShow = clientDateShow;
        }

        public String getTradeFee() {
            return tradeFee;
        }

        public void setTradeFee(String tradeFee) {
            this.tradeFee = tradeFee;
        }
    }
}
