/*
 * Holds a member's consumption history: a payment count and consumed total, plus one IncomeDetail
 * per order. Nothing here sums the entries, so the totals are whatever was filled in and need not
 * match the list.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import java.util.List;

/**
 * 历史消费
 */
public class HistoryConsumptionBean extends SerializableBean {
    private int payNum;
    private double consumeSum;
    private List<IncomeDetail> incomeDetailList;

    public int getPayNum() {
        return payNum;
    }

    public double getConsumeSum() {
        return consumeSum;
    }

    /**
     * Returned as stored, so it is null when no list was filled in.
     */
    public List<IncomeDetail> getIncomeDetailList() {
        return incomeDetailList;
    }

    /**
     * One order in the history; the fee is kept as a string, unlike the double total, so callers
     * format or parse it themselves.
     */
    public static class IncomeDetail extends SerializableBean {
        private String orderNumber;
        private String qcodeName;
        private String payType;
        private String tradeFee;
        private String payTime;
        private String refundState;
        private boolean incomeState;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getQcodeName() {
            return qcodeName;
        }

        public String getPayType() {
            return payType;
        }

        public String getTradeFee() {
            return tradeFee;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getRefundState() {
            return refundState;
        }

        public boolean isIncomeState() {
            return incomeState;
        }
    }
}
