/*
 * Carries chart statistics in four sections: pay-type totals, a channel section, a cashier section
 * and daily income. ChannelChartAdapter reads the PayChunnelInfoBean list from the channel
 * section, one row per entry. The nested CasherBean, PayTypeInfoBean and IncomeInfoBean are
 * distinct types from the same-named classes in ChartBillBean, so instances of one cannot be
 * passed where the other is expected.
 */
package com.velriro.lxq.manager.module.chartbill;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class ChartInfoBean extends BaseBean {

    private List<PayTypeInfoBean> payTypeInfo;
    /**
     * Unlike the pay-type and income lists, the channel data is one object that wraps its list
     * together with a maximum-count string.
     */
    private ChunnelsBean chunnels;
    private CasherBean casher;
    private List<IncomeInfoBean> incomeInfo;

    public ChunnelsBean getChunnels() {
        return chunnels;
    }

    public void setChunnels(ChunnelsBean chunnels) {
        this.chunnels = chunnels;
    }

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

    public static class ChunnelsBean extends BaseBean {

        /**
         * Kept as a string, so numeric use requires parsing by the caller.
         */
        private String maxChunnelNum;
        private List<PayChunnelInfoBean> payChunnelInfo;

        public String getMaxChunnelNum() {
            return maxChunnelNum;
        }

        public void setMaxChunnelNum(String maxChunnelNum) {
            this.maxChunnelNum = maxChunnelNum;
        }

        public List<PayChunnelInfoBean> getPayChunnelInfo() {
            return payChunnelInfo;
        }

        public void setPayChunnelInfo(List<PayChunnelInfoBean> payChunnelInfo) {
            this.payChunnelInfo = payChunnelInfo;
        }

        public static class PayChunnelInfoBean extends BaseBean {
            /**
             * Names may carry a trailing part in full-width brackets, which ChannelChartAdapter
             * cuts off for display. That code needs a non-null name.
             */
            private String chunnelName;
            private String dayDate;
            /**
             * A field separate from chunnelName; only chunnelName is displayed by the adapter
             * shown.
             */
            private String chunnel;
            /**
             * A primitive, so a missing total reads as 0.0. The adapter divides it by the overall
             * total to size its progress bar.
             */
            private double chunnelTotal;

            public String getChunnelName() {
                return chunnelName;
            }

            public void setChunnelName(String chunnelName) {
                this.chunnelName = chunnelName;
            }

            public String getDayDate() {
                return dayDate;
            }

            public void setDayDate(String dayDate) {
                this.dayDate = dayDate;
            }

            public String getChunnel() {
                return chunnel;
            }

            public void setChunnel(String chunnel) {
                this.chunnel = chunnel;
            }

            public double getChunnelTotal() {
                return chunnelTotal;
            }

            public void setChunnelTotal(double chunnelTotal) {
                this.chunnelTotal = chunnelTotal;
            }
        }
    }

    public static class CasherBean extends BaseBean {

        private String maxNum;
        private List<CasherInfoBean> casherInfo;

        /**
         * A string rather than a count, matching ChartBillBean's cashier section.
         */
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
         * Unlike ChartBillBean's cashier entry, this one has no accountType, so it carries nothing
         * that could pick a role icon.
         */
        public static class CasherInfoBean extends BaseBean {
            private String dayDate;
            private String casherName;
            /**
             * Defaults to 0.0 when never set, because it is a primitive.
             */
            private double casherTotal;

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
     * Amount per pay type for a date, with the same fields as ChartBillBean's pay-type entry but
     * as a separate class.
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


    public static class IncomeInfoBean extends BaseBean {

        private String dayDate;
        private double dayTotal;
        /**
         * The current-day marker starts false and changes only through setIsCurrent.
         */
        private boolean isCurrent=false;

        public boolean getIsCurrent() {
            return isCurrent;
        }

        public void setIsCurrent(boolean current) {
            isCurrent = current;
        }

        /**
         * Returns dayTotal as float. Large values lose digits in the cast: 9876543.21 becomes
         * 9876543.0.
         */
        public float getBillFloat() {
            float f=Float.MIN_VALUE;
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
}
