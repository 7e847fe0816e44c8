/*
 * Read-only holder for a bill list: order rows plus entries that pair a clientDateShow text with a
 * number, each a nested bean. No setters or constructors exist, so fields keep their defaults
 * (null lists and strings, false, 0.0) unless filled by reflection or deserialization, and callers
 * must null-check both lists before iterating.
 */
package com.velriro.lxq.manager.cash.module.home.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

public class BillsBean extends SerializableBean {
    private List<OrderListBean> orderList;
    private List<PriceMapBean> priceMap;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public List<PriceMapBean> getPriceMap() {
        return priceMap;
    }

    /**
     * One order row; its amount is text in tradeFee, while PriceMapBean holds tradeFee as a
     * double, so the two need conversion before they can be compared.
     */
    public static class OrderListBean extends SerializableBean {
        private String id;
        private String qcodeName;
        private String clientDateShow;
        private String refundState;
        /**
         * A boolean, unlike refundState, which is text.
         */
        private boolean incomeState;
        private String tradeFee;
        private String payType;
        private String addTime;
        private String orderNumber;

        public String getId() {
            return id;
        }

        public String getQcodeName() {
            return qcodeName;
        }

        public String getClientDateShow() {
            return clientDateShow;
        }

        public String getRefundState() {
            return refundState;
        }

        public boolean isIncomeState() {
            return incomeState;
        }

        public String getTradeFee() {
            return tradeFee;
        }

        public String getPayType() {
            return payType;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getOrderNumber() {
            return orderNumber;
        }
    }

    /**
     * Pairs a clientDateShow text with a numeric tradeFee that reads 0.0 when not filled.
     */
    public static class PriceMapBean extends SerializableBean {
        private String clientDateShow;
        private double tradeFee;

        public String getClientDateShow() {
            return clientDateShow;
        }

        public double getTradeFee() {
            return tradeFee;
        }
    }
}
