/*
 * Carries bill statistics as plain fields with getters and setters: a cashier section that wraps
 * its own list, plus per-day lists of pay-type totals, income, sales summaries and trade-type
 * totals. CashChartAdapter renders the nested CasherInfoBean list row by row. No field has an
 * initializer apart from isCurrent, so any list left unset stays null and callers must check it
 * before iterating.
 */
package com.velriro.lxq.manager.module.chartbill;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class ChartBillBean extends BaseBean {


    /**
     * Unlike the other sections, the cashier data is a single object that wraps its list together
     * with maxNum, rather than a bare list.
     */
    private CasherBean casher;
    private List<PayTypeInfoBean> payTypeInfo;
    private List<IncomeInfoBean> incomeInfo;
    private List<SalesAnalysisBean> salesAnalysis;
    private List<TradeTypeInfoBean> tradeTypeInfo;

    public CasherBean getCasher() {
        return casher;
    }

    public void setCasher(CasherBean casher) {
        this.casher = casher;
    }

    public List<PayTypeInfoBean> getPayTypeInfo() {
        return payTypeInfo;
    }

    public void setPayTypeInfo(List<PayTypeInfoBean> payTypeInfo) {
        this.payTypeInfo = payTypeInfo;
    }

    public List<IncomeInfoBean> getIncomeInfo() {
        return incomeInfo;
    }

    public void setIncomeInfo(List<IncomeInfoBean> incomeInfo) {
        this.incomeInfo = incomeInfo;
    }

    public List<SalesAnalysisBean> getSalesAnalysis() {
        return salesAnalysis;
    }

    public void setSalesAnalysis(List<SalesAnalysisBean> salesAnalysis) {
        this.salesAnalysis = salesAnalysis;
    }

    public List<TradeTypeInfoBean> getTradeTypeInfo() {
        return tradeTypeInfo;
    }

    public void setTradeTypeInfo(List<TradeTypeInfoBean> tradeTypeInfo) {
        this.tradeTypeInfo = tradeTypeInfo;
    }

    public static class CasherBean extends BaseBean {

        /**
         * maxNum is a string, not a number, so a caller that compares or counts with it has to
         * parse it first.
         */
        private String maxNum;
        private List<CasherInfoBean> casherInfo;

        public String getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(String maxNum) {
            this.maxNum = maxNum;
        }

        public List<CasherInfoBean> getCasherInfo() {
            return casherInfo;
        }

        public void setCasherInfo(List<CasherInfoBean> casherInfo) {
            this.casherInfo = casherInfo;
        }

        /**
         * One cashier's result for a day. CashChartAdapter reads casherName for the label,
         * casherTotal for the amount and accountType for the icon.
         */
        public static class CasherInfoBean extends BaseBean {
            private String dayDate;
            private String casherName;
            /**
             * Compared against the exact string merchant by CashChartAdapter; every other
             * non-empty value is drawn as staff.
             */
            private String accountType;
            /**
             * A primitive, so an entry whose total was never set reads as 0.0, not null.
             */
            private double casherTotal;

            public String getAccountType() {
                return accountType;
            }

            public void setAccountType(String accountType) {
                this.accountType = accountType;
            }

            public String getDayDate() {
                return dayDate;
            }

            public void setDayDate(String dayDate) {
                this.dayDate = dayDate;
            }

            public double getCasherTotal() {
                return casherTotal;
            }

            public void setCasherTotal(double casherTotal) {
                this.casherTotal = casherTotal;
            }

            public String getCasherName() {
                return casherName;
            }

            public void setCasherName(String casherName) {
                this.casherName = casherName;
            }

        }
    }

    /**
     * Amount per pay type for a date; the total is a primitive double that defaults to 0.0.
     */
    public static class PayTypeInfoBean extends BaseBean {

        private String dayDate;
        private String payType;
        private double payTypeTotal;

        public String getDayDate() {
            return dayDate;
        }

        public void setDayDate(String dayDate) {
            this.dayDate = dayDate;
        }

        public double getPayTypeTotal() {
            return payTypeTotal;
        }

        public void setPayTypeTotal(double payTypeTotal) {
            this.payTypeTotal = payTypeTotal;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }

    /**
     * One day's income figure, plus a flag marking the day that is current.
     */
    public static class IncomeInfoBean extends BaseBean {

        private String dayDate;
        private double dayTotal;
        /**
         * Starts false and changes only through setIsCurrent. The accessor is named getIsCurrent
         * rather than isCurrent, which matters to any tool that maps accessors to property names.
         */
        private boolean isCurrent=false;

        public boolean getIsCurrent() {
            return isCurrent;
        }

        public void setIsCurrent(boolean current) {
            isCurrent = current;
        }

        /**
         * Narrows dayTotal to float, which loses precision past about seven significant digits:
         * 12345678.91 comes back as 12345679.0.
         */
        public float getBillFloat() {
            float f= Float.MIN_VALUE;
            try {
                f= (float) dayTotal;
            }catch (Exception e){
            }

            return f;
        }
        public String getDayDate() {
            return dayDate;
        }

        public void setDayDate(String dayDate) {
            this.dayDate = dayDate;
        }

        public double getDayTotal() {
            return dayTotal;
        }

        public void setDayTotal(double dayTotal) {
            this.dayTotal = dayTotal;
        }
    }

    /**
     * Summary figures for sales: total amount, average price and a count of sales. All three are
     * primitives and default to zero.
     */
    public static class SalesAnalysisBean extends BaseBean {
        private double totalSum;
        private double averagePrice;
        private int sumCount;

        public double getTotalSum() {
            return totalSum;
        }

        public void setTotalSum(double totalSum) {
            this.totalSum = totalSum;
        }

        public double getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(double averagePrice) {
            this.averagePrice = averagePrice;
        }

        public int getSumCount() {
            return sumCount;
        }

        public void setSumCount(int sumCount) {
            this.sumCount = sumCount;
        }
    }

    /**
     * Has the same shape as PayTypeInfoBean with tradeType added. Its amount keeps the name
     * payTypeTotal, so readers must call getPayTypeTotal to get it.
     */
    public static class TradeTypeInfoBean extends BaseBean {

        private String dayDate;
        private String tradeType;
        private double payTypeTotal;
        private String payType;

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getDayDate() {
            return dayDate;
        }

        public void setDayDate(String dayDate) {
            this.dayDate = dayDate;
        }

        public double getPayTypeTotal() {
            return payTypeTotal;
        }

        public void setPayTypeTotal(double payTypeTotal) {
            this.payTypeTotal = payTypeTotal;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }


}
