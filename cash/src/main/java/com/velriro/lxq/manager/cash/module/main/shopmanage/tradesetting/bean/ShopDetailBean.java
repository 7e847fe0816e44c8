/*
 * Holds a shop's trade settings: business days and hours, the payment channel code and name, and
 * delivery options such as merchant delivery, self pickup, range, minimum order, fees and cash on
 * delivery. It also holds order-handling switches, stock limiting and a nested set of online
 * payment channels. The class is a plain container with getters and setters, and clone builds a
 * copy of it.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 店铺详情
 */

public class ShopDetailBean extends SerializableBean implements Cloneable{

    private String shopAlias;                  //商户类型
    /**
     * The business day and the opening and closing times are plain Strings; no format is checked
     * or parsed in this class.
     */
    private String businessDay;                //营业日
    private String openTime;                   //营业开始时间
    private String closeTime;                  //营业结束时间
    private String chunnelCode;                //通道编号

    private String chunnelName;                //通道名称

    /**
     * merSend and selfGet are independent flags, so both, either or neither delivery option can be
     * on at once.
     */
    private boolean merSend;                   //是否商家自送
    private boolean selfGet;                   //是否到店自取

    /**
     * The range, free-delivery threshold, minimum order amount and delivery fee are stored as
     * Strings; nothing here parses them, compares them or checks that they are numbers.
     */
    private String sendRange;            //配送范围
    private String freeLimit;             //送货费用免费金额
    private String beginOrderMoney;               //起送费用
    private String sendFee;             //配送费
    private boolean canPayOnDelivery;          //货到付款
    private boolean autoReceive;               //自动接单
    private boolean autoPrint;                 //自动打印
    private boolean serviceOpen;               //是否开放服务
    private String addTime;
    private String modTime;

    /**
     * This field holds a reference to an OnlinePaymentChunnelConfigBean; it is null until set, and
     * clone makes no setter call for it.
     */
    private OnlinePaymentChunnelConfigBean onlinePaymentChunnelConfig; //在线支付通道配置
    private boolean enableStockLimit;          // 下单时是否启用限制库存

    /**
     * Like every boolean field here, enableStockLimit is false until set, since Java defaults
     * boolean fields to false.
     */
    public boolean isEnableStockLimit() {
        return enableStockLimit;
    }

    public void setEnableStockLimit(boolean enableStockLimit) {
        this.enableStockLimit = enableStockLimit;
    }

    public OnlinePaymentChunnelConfigBean getOnlinePaymentChunnelConfig() {
        return onlinePaymentChunnelConfig;
    }

    public void setOnlinePaymentChunnelConfig(OnlinePaymentChunnelConfigBean onlinePaymentChunnelConfig) {
        this.onlinePaymentChunnelConfig = onlinePaymentChunnelConfig;
    }

    public String getBeginOrderMoney() {
        return beginOrderMoney;
    }

    public void setBeginOrderMoney(String beginOrderMoney) {
        this.beginOrderMoney = beginOrderMoney;
    }

    public String getFreeLimit() {
        return freeLimit;
    }

    public void setFreeLimit(String freeLimit) {
        this.freeLimit = freeLimit;
    }

    public String getSendRange() {
        return sendRange;
    }

    public void setSendRange(String sendRange) {
        this.sendRange = sendRange;
    }

    public boolean isCanPayOnDelivery() {
        return canPayOnDelivery;
    }

    public void setCanPayOnDelivery(boolean canPayOnDelivery) {
        this.canPayOnDelivery = canPayOnDelivery;
    }

    public boolean isMerSend() {
        return merSend;
    }

    public void setMerSend(boolean merSend) {
        this.merSend = merSend;
    }

    public boolean isSelfGet() {
        return selfGet;
    }

    public void setSelfGet(boolean selfGet) {
        this.selfGet = selfGet;
    }

    public String getChunnelName() {
        return chunnelName;
    }

    public void setChunnelName(String chunnelName) {
        this.chunnelName = chunnelName;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(String chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getBusinessDay() {
        return businessDay;
    }

    public void setBusinessDay(String businessDay) {
        this.businessDay = businessDay;
    }

    public String getSendFee() {
        return sendFee;
    }

    public void setSendFee(String sendFee) {
        this.sendFee = sendFee;
    }

    public boolean isAutoReceive() {
        return autoReceive;
    }

    public void setAutoReceive(boolean autoReceive) {
        this.autoReceive = autoReceive;
    }

    public boolean isAutoPrint() {
        return autoPrint;
    }

    public void setAutoPrint(boolean autoPrint) {
        this.autoPrint = autoPrint;
    }

    public boolean isServiceOpen() {
        return serviceOpen;
    }

    public void setServiceOpen(boolean serviceOpen) {
        this.serviceOpen = serviceOpen;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    //在线支付通道信息
    public class OnlinePaymentChunnelConfigBean extends SerializableBean{
        /**
         * OnlinePaymentChunnelConfigBean is a non-static inner class, so creating one in code
         * needs an enclosing ShopDetailBean instance. Each online channel is stored as a code and
         * a name with separate setters, so callers update both to keep them matched.
         */
        private String wechatolChunnelCode; //微信通道编号
        private String wechatolChunnelName; //微信通道名称
        private String alipayolChunnelCode; //支付宝通道编号
        private String alipayolChunnelName; //支付宝通道名称
        private String unionpayolChunnelCode; //银联通道编号
        private String unionpayolChunnelName; //银联通道名称

        public String getWechatolChunnelCode() {
            return wechatolChunnelCode;
        }

        public void setWechatolChunnelCode(String wechatolChunnelCode) {
            this.wechatolChunnelCode = wechatolChunnelCode;
        }

        public String getWechatolChunnelName() {
            return wechatolChunnelName;
        }

        public void setWechatolChunnelName(String wechatolChunnelName) {
            this.wechatolChunnelName = wechatolChunnelName;
        }

        public String getAlipayolChunnelCode() {
            return alipayolChunnelCode;
        }

        public void setAlipayolChunnelCode(String alipayolChunnelCode) {
            this.alipayolChunnelCode = alipayolChunnelCode;
        }

        public String getAlipayolChunnelName() {
            return alipayolChunnelName;
        }

        public void setAlipayolChunnelName(String alipayolChunnelName) {
            this.alipayolChunnelName = alipayolChunnelName;
        }

        public String getUnionpayolChunnelCode() {
            return unionpayolChunnelCode;
        }

        public void setUnionpayolChunnelCode(String unionpayolChunnelCode) {
            this.unionpayolChunnelCode = unionpayolChunnelCode;
        }

        public String getUnionpayolChunnelName() {
            return unionpayolChunnelName;
        }

        public void setUnionpayolChunnelName(String unionpayolChunnelName) {
            this.unionpayolChunnelName = unionpayolChunnelName;
        }
    }

    /**
     * super.clone() creates the copy, and fourteen setter calls then copy the flags, times,
     * business day, channel code and name, alias and send fee from this object onto it. sendRange,
     * freeLimit, beginOrderMoney, canPayOnDelivery, enableStockLimit and
     * onlinePaymentChunnelConfig get no setter call, so their values in the copy are only what
     * super.clone() produced.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ShopDetailBean bean = null;
        try {
            bean = (ShopDetailBean) super.clone();
            bean.setAutoPrint(this.isAutoPrint());
            bean.setAutoReceive(this.isAutoReceive());
            bean.setServiceOpen(this.isServiceOpen());
            bean.setAddTime(this.getAddTime());
            bean.setBusinessDay(this.getBusinessDay());
            bean.setChunnelCode(this.getChunnelCode());
            bean.setChunnelName(this.getChunnelName());
            bean.setCloseTime(this.getCloseTime());
            bean.setMerSend(this.isMerSend());
            bean.setModTime(this.getModTime());
            bean.setOpenTime(this.getOpenTime());
            bean.setSelfGet(this.isSelfGet());
            bean.setSendFee(this.getSendFee());
            bean.setShopAlias(this.getShopAlias());
        } catch (Exception e) {
            // Any exception, including the declared CloneNotSupportedException, is caught here and
            // only printed. The method therefore does not throw it and returns null instead, so
            // callers should check the result before using it.
            e.printStackTrace();
        }
        return bean;
    }
}
