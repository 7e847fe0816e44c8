/*
 * Read-only snapshot of bill chart data, split into nested beans: income points per day,
 * per-cashier totals, totals by trade type and by pay type, sales figures with rates, goods order
 * counts and member growth. The top-level getters return the stored lists and objects as they are.
 * No field is initialized in this class, so any section that was never filled reads as null, and
 * callers must check before iterating.
 */
package com.velriro.lxq.manager.cash.module.main.chartbill.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

public class ChartBillBean extends SerializableBean {
    private List<IncomeInfoBean> incomeInfo;
    private CasherBean casher;
    private List<TradeTypeInfoBean> tradeTypeInfo;
    private List<PayTypeInfoBean> payTypeInfo;
    private List<SalesAnalysisBean> salesAnalysis;
    private List<GoodsOrderInfoBean> goodsOrderInfo;
    private MemberInfoBean memberInfo;

    public List<IncomeInfoBean> getIncomeInfo() {
        return incomeInfo;
    }

    public CasherBean getCasher() {
        return casher;
    }

    public List<TradeTypeInfoBean> getTradeTypeInfo() {
        return tradeTypeInfo;
    }

    public List<PayTypeInfoBean> getPayTypeInfo() {
        return payTypeInfo;
    }

    public List<SalesAnalysisBean> getSalesAnalysis() {
        return salesAnalysis;
    }

    public List<GoodsOrderInfoBean> getGoodsOrderInfo() {
        return goodsOrderInfo;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    /**
     * One income point: a date string, an amount and an isCurrent flag. The flag has the only
     * setter in this file, so a caller can mark one entry after the data is loaded.
     */
    public static class IncomeInfoBean extends SerializableBean {
        private String dayDate;
        /**
         * A float, while the amounts in the other nested beans are doubles, so it carries less
         * precision.
         */
        private float billFloat;
        private boolean isCurrent;

        public String getDayDate() {
            return dayDate;
        }

        public float getBillFloat() {
            return billFloat;
        }

        public boolean getIsCurrent() {
            return isCurrent;
        }

        public void setIsCurrent(boolean isCurrent) {
            this.isCurrent = isCurrent;
        }
    }

    /**
     * Wraps the cashier list one level deep. Reaching an entry goes through
     * getCasher().getCasherInfo(), and either step can return null.
     */
    public static class CasherBean extends SerializableBean {
        private List<CasherInfoBean> casherInfo;

        public List<CasherInfoBean> getCasherInfo() {
            return casherInfo;
        }

        /**
         * One cashier's name, total and account type string.
         */
        public static class CasherInfoBean extends SerializableBean {
            private String casherName;
            private double casherTotal;
            private String accountType;

            public String getCasherName() {
                return casherName;
            }

            public double getCasherTotal() {
                return casherTotal;
            }

            public String getAccountType() {
                return accountType;
            }
        }
    }

    /**
     * Its total is read through getPayTypeTotal, the same getter name that PayTypeInfoBean uses.
     */
    public static class TradeTypeInfoBean extends SerializableBean {
        private String tradeType;
        private double payTypeTotal;

        public String getTradeType() {
            return tradeType;
        }

        public double getPayTypeTotal() {
            return payTypeTotal;
        }
    }

    public static class PayTypeInfoBean extends SerializableBean {
        private String payType;
        private double payTypeTotal;

        public String getPayType() {
            return payType;
        }

        public double getPayTypeTotal() {
            return payTypeTotal;
        }
    }

    /**
     * Three figures, each paired with a rate: a total sum, an int count and an average price. This
     * class fixes no unit or scale for the rates.
     */
    public static class SalesAnalysisBean extends SerializableBean {
        private double totalSum;
        private double totalSumRate;
        private int sumCount;
        private double sumCountRate;
        private double averagePrice;
        private double averagePriceRate;

        public double getTotalSum() {
            return totalSum;
        }

        public double getTotalSumRate() {
            return totalSumRate;
        }

        public int getSumCount() {
            return sumCount;
        }

        public double getSumCountRate() {
            return sumCountRate;
        }

        public double getAveragePrice() {
            return averagePrice;
        }

        public double getAveragePriceRate() {
            return averagePriceRate;
        }
    }

    /**
     * An int order count paired with its rate.
     */
    public static class GoodsOrderInfoBean extends SerializableBean {
        private int goodsOrder;
        private double goodsOrderRate;

        public int getGoodsOrder() {
            return goodsOrder;
        }

        public double getGoodsOrderRate() {
            return goodsOrderRate;
        }
    }

    /**
     * An int member count paired with its rate.
     */
    public static class MemberInfoBean extends SerializableBean {
        private int memberUpCount;
        private double memberUpRate;

        public int getMemberUpCount() {
            return memberUpCount;
        }

        public double getMemberUpRate() {
            return memberUpRate;
        }
    }
}
