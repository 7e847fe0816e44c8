/*
 * Carries a member's stored-value account summary together with its trade history. Balance, total
 * spent and total stored are strings, alongside a list of trade detail entries. Each entry holds
 * an amount, a trade type name and a time string, plus five trade type code constants. The summary
 * strings are not derived from the entries.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

/**
 * balance, consumeAmount and storeAmount are strings, kept as given. The class does no arithmetic
 * on them and does not check them against the sum of happenMoney in tradeDetail.
 */
public class MoneyBalanceBean extends SerializableBean {

    /**
     * 余额
     */
    private String balance ;
    /**
     * 累计消费
     */
    private String consumeAmount ;
    /**
     * 累计储值
     */
    private String storeAmount ;
    /**
     * 会员交易明细
     */
    private List<TradeDetailBean> tradeDetail ;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getStoreAmount() {
        return storeAmount;
    }

    public void setStoreAmount(String storeAmount) {
        this.storeAmount = storeAmount;
    }

    public List<TradeDetailBean> getTradeDetail() {
        return tradeDetail;
    }

    public void setTradeDetail(List<TradeDetailBean> tradeDetail) {
        this.tradeDetail = tradeDetail;
    }

    /**
     * TradeDetailBean is a non-static inner class, so by Java rules it needs an enclosing
     * MoneyBalanceBean to be created.
     */
    public class TradeDetailBean extends SerializableBean{
        /**
         * 交易金额
         */
        private double happenMoney ;
        /**
         * 交易类型名称
         */
        private String tradeTypeStr ;
        /**
         * 流水时间
         */
        private String addTimeStr ;

        /**
         * These codes are instance final fields, not static, so they can be read only through a
         * TradeDetailBean instance; no method in this class uses them.
         */
        public final String TRADE_TYPE_STORE_MONEY = "storeMoney";// 储值
        public final String TRADETYPE_STORE_GIVE = "storeGive";// 赠送
        public final String TRADETYPE_CONSUME_MONEY = "consumeMoney";// 消费
        public final String TRADETYPE_CONSUME_REFUND = "consumeRefund";// 消费退款
        public final String TRADETYPE_STORE_REFUND = "storeRefund";// 储值退款


        public double getHappenMoney() {
            return happenMoney;
        }

        public void setHappenMoney(double happenMoney) {
            this.happenMoney = happenMoney;
        }

        public String getTradeTypeStr() {
            return tradeTypeStr;
        }

        public void setTradeTypeStr(String tradeTypeStr) {
            this.tradeTypeStr = tradeTypeStr;
        }

        public String getAddTimeStr() {
            return addTimeStr;
        }

        public void setAddTimeStr(String addTimeStr) {
            this.addTimeStr = addTimeStr;
        }
    }
}
