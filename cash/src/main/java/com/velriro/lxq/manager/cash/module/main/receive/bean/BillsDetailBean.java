/*
 * Models a bill's detail as three sections: an order record, an income record and a list of item
 * records. Each section is a nested static class extending SerializableBean. Every member is a
 * plain field accessor with no computation or validation, so values are exactly what a setter or a
 * deserializer put in. Reference fields stay null and numeric fields zero until they are set, so
 * readers must handle a missing section, for example getIncomeDetail() returning null.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

public class BillsDetailBean extends SerializableBean {

    /**
     * Each of the three sections can be absent on its own, because nothing here creates default
     * instances.
     */
    private GoodsOrderBean goodsOrder;
    private IncomeDetailBean incomeDetail;
    private List<GoodsListBean> goodsList;

    /**
     * Returns null until setGoodsOrder is called or the section is filled by deserialization.
     */
    public GoodsOrderBean getGoodsOrder() {
        return goodsOrder;
    }

    public void setGoodsOrder(GoodsOrderBean goodsOrder) {
        this.goodsOrder = goodsOrder;
    }

    public IncomeDetailBean getIncomeDetail() {
        return incomeDetail;
    }

    public void setIncomeDetail(IncomeDetailBean incomeDetail) {
        this.incomeDetail = incomeDetail;
    }

    /**
     * The accessor names say goodList while the field is goodsList. JavaBeans-style introspection
     * therefore sees a property called goodList, and field-based mapping sees goodsList. The
     * stored list itself is returned rather than a copy, so changes a caller makes to it show up
     * in this bean.
     */
    public List<GoodsListBean> getGoodList() {
        return goodsList;
    }

    public void setGoodList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Order section: shop, member, ticket, fee and currency data for one order. Amounts and rates
     * are held as double, times as long, and id and version as int.
     */
    public static class GoodsOrderBean extends SerializableBean{

        /**
         * The id is an int, so it holds values only up to 2,147,483,647.
         */
        private int id;
        /**
         * addTime, modTime, payTime and useTime are plain longs. Nothing here applies a unit or
         * time zone, so formatting is left to the caller.
         */
        private long addTime;
        private long modTime;
        private String shopAlias;
        private String shopName;
        private String countryCode;
        private String memNo;
        private String memName;
        private String memHeadPic;
        private String goodsOrderNo;
        /**
         * Prices, rates and fees are doubles and carry binary rounding. For example, 0.1 + 0.2
         * gives 0.30000000000000004, so round or format these values before showing or comparing
         * them.
         */
        private double goodsPrice;
        private String ticketOrderNo;
        private String ticketType;
        private double ticketParPrice;
        private double discountRate;
        private double discountPay;
        private String orderState;
        private String orderRemark;
        private long payTime;
        private long useTime;
        private double serviceRate;
        private double consumerRate;
        /**
         * Fees and rates are stored independently: serviceFee is never derived from serviceRate,
         * nor consumerFee from consumerRate, so a changed rate leaves its fee untouched.
         */
        private double serviceFee;
        private double consumerFee;
        private double payPrice;
        private String memCardNo;
        private String goodsDesp;
        private String payType;
        private String discountType;
        private int version;
        private String moneyMark;
        private String moneyShortName;
        /**
         * adminFee and adminRate follow the same pattern as the other fee and rate pairs: each
         * accessor reads or writes only its own field.
         */
        private double adminFee;
        private double adminRate;

        public double getAdminRate() {
            return adminRate;
        }

        public void setAdminRate(double adminRate) {
            this.adminRate = adminRate;
        }

        public double getAdminFee() {
            return adminFee;
        }

        public void setAdminFee(double adminFee) {
            this.adminFee = adminFee;
        }
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public long getModTime() {
            return modTime;
        }

        public void setModTime(long modTime) {
            this.modTime = modTime;
        }

        public String getShopAlias() {
            return shopAlias;
        }

        public void setShopAlias(String shopAlias) {
            this.shopAlias = shopAlias;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getMemNo() {
            return memNo;
        }

        public void setMemNo(String memNo) {
            this.memNo = memNo;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public String getMemHeadPic() {
            return memHeadPic;
        }

        public void setMemHeadPic(String memHeadPic) {
            this.memHeadPic = memHeadPic;
        }

        public String getGoodsOrderNo() {
            return goodsOrderNo;
        }

        public void setGoodsOrderNo(String goodsOrderNo) {
            this.goodsOrderNo = goodsOrderNo;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getTicketOrderNo() {
            return ticketOrderNo;
        }

        public void setTicketOrderNo(String ticketOrderNo) {
            this.ticketOrderNo = ticketOrderNo;
        }

        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        public double getTicketParPrice() {
            return ticketParPrice;
        }

        public void setTicketParPrice(double ticketParPrice) {
            this.ticketParPrice = ticketParPrice;
        }

        public double getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(double discountRate) {
            this.discountRate = discountRate;
        }

        public double getDiscountPay() {
            return discountPay;
        }

        public void setDiscountPay(double discountPay) {
            this.discountPay = discountPay;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public double getServiceRate() {
            return serviceRate;
        }

        public void setServiceRate(double serviceRate) {
            this.serviceRate = serviceRate;
        }

        public double getConsumerRate() {
            return consumerRate;
        }

        public void setConsumerRate(double consumerRate) {
            this.consumerRate = consumerRate;
        }

        public double getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(double serviceFee) {
            this.serviceFee = serviceFee;
        }

        public double getConsumerFee() {
            return consumerFee;
        }

        public void setConsumerFee(double consumerFee) {
            this.consumerFee = consumerFee;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        /**
         * Declared to return Object although the field and its setter use String. At runtime
         * callers get a String or null, but they must cast it. Converting with String.valueOf
         * turns null into the text "null".
         */
        public Object getMemCardNo() {
            return memCardNo;
        }

        public void setMemCardNo(String memCardNo) {
            this.memCardNo = memCardNo;
        }

        /**
         * Same pattern as getMemCardNo: an Object return type over a String field, so callers cast
         * before using String methods.
         */
        public Object getGoodsDesp() {
            return goodsDesp;
        }

        public void setGoodsDesp(String goodsDesp) {
            this.goodsDesp = goodsDesp;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        /**
         * version is stored as given. Nothing in this class compares or increments it.
         */
        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getMoneyMark() {
            return moneyMark;
        }

        public void setMoneyMark(String moneyMark) {
            this.moneyMark = moneyMark;
        }

        public String getMoneyShortName() {
            return moneyShortName;
        }

        public void setMoneyShortName(String moneyShortName) {
            this.moneyShortName = moneyShortName;
        }
    }

    /**
     * Income section: one payment record with member, code, trade, cashier and currency data.
     * Several fields are typed Object. payTime is Object here but long in GoodsOrderBean, so the
     * two sections' pay times cannot be read the same way.
     */
    public static class IncomeDetailBean extends SerializableBean{

        private int id;
        private long addTime;
        private long modTime;
        private String goodsOrderNo;
        private String shopAlias;
        private String orderNumber;
        private String countryCode;
        private String chCountryName;
        private String enCountryName;
        private String memNo;
        private String memName;
        private String memPhone;
        private String memHeadPic;
        /**
         * qcodeAlias, payTime, cashierNo and clientDateShow are typed Object, so their runtime
         * type is whatever the setter or deserializer supplied. Check with instanceof before
         * casting any of them.
         */
        private Object qcodeAlias;
        private String qcodeName;
        private String qcodeType;
        /**
         * tradeFee is a double, with the same rounding caveat as the amounts in GoodsOrderBean.
         */
        private double tradeFee;
        private String payType;
        private String payState;
        private Object payTime;
        private String tradeNo;
        /**
         * Boolean fields default to false. An unset isArrived, enableRefund or orderDate therefore
         * reads false, indistinguishable from an explicit false.
         */
        private boolean isArrived;
        private Object cashierNo;
        private String cashierName;
        private String scanType;
        private String remark;
        private String tradeType;
        private double serviceRate;
        private double consumerRate;
        private String orderAppNo;
        /**
         * enableRefund is only a stored flag. No method in this class reads it to allow or block
         * anything.
         */
        private boolean enableRefund;
        private String relativeOrderDetailId;
        private String relativeOrderRefundId;
        private Object clientDateShow;
        private String moneyMark;
        private String moneyShortName;
        private boolean orderDate;

        /**
         * orderDate is a boolean and is read through isOrderDate rather than a get accessor.
         */
        public boolean isOrderDate() {
            return orderDate;
        }

        public void setOrderDate(boolean orderDate) {
            this.orderDate = orderDate;
        }
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public long getModTime() {
            return modTime;
        }

        public void setModTime(long modTime) {
            this.modTime = modTime;
        }

        public String getGoodsOrderNo() {
            return goodsOrderNo;
        }

        public void setGoodsOrderNo(String goodsOrderNo) {
            this.goodsOrderNo = goodsOrderNo;
        }

        public String getShopAlias() {
            return shopAlias;
        }

        public void setShopAlias(String shopAlias) {
            this.shopAlias = shopAlias;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getChCountryName() {
            return chCountryName;
        }

        public void setChCountryName(String chCountryName) {
            this.chCountryName = chCountryName;
        }

        public String getEnCountryName() {
            return enCountryName;
        }

        public void setEnCountryName(String enCountryName) {
            this.enCountryName = enCountryName;
        }

        public String getMemNo() {
            return memNo;
        }

        public void setMemNo(String memNo) {
            this.memNo = memNo;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public String getMemPhone() {
            return memPhone;
        }

        public void setMemPhone(String memPhone) {
            this.memPhone = memPhone;
        }

        public String getMemHeadPic() {
            return memHeadPic;
        }

        public void setMemHeadPic(String memHeadPic) {
            this.memHeadPic = memHeadPic;
        }

        public Object getQcodeAlias() {
            return qcodeAlias;
        }

        public void setQcodeAlias(Object qcodeAlias) {
            this.qcodeAlias = qcodeAlias;
        }

        public String getQcodeName() {
            return qcodeName;
        }

        public void setQcodeName(String qcodeName) {
            this.qcodeName = qcodeName;
        }

        public String getQcodeType() {
            return qcodeType;
        }

        public void setQcodeType(String qcodeType) {
            this.qcodeType = qcodeType;
        }

        public double getTradeFee() {
            return tradeFee;
        }

        public void setTradeFee(double tradeFee) {
            this.tradeFee = tradeFee;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        /**
         * Returns the raw Object held in payTime, which can be null or any type the setter
         * received.
         */
        public Object getPayTime() {
            return payTime;
        }

        public void setPayTime(Object payTime) {
            this.payTime = payTime;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        /**
         * Because the field name itself starts with "is", the accessors become isIsArrived and
         * setIsArrived. JavaBeans introspection therefore names the property isArrived.
         */
        public boolean isIsArrived() {
            return isArrived;
        }

        public void setIsArrived(boolean isArrived) {
            this.isArrived = isArrived;
        }

        public Object getCashierNo() {
            return cashierNo;
        }

        public void setCashierNo(Object cashierNo) {
            this.cashierNo = cashierNo;
        }

        public String getCashierName() {
            return cashierName;
        }

        public void setCashierName(String cashierName) {
            this.cashierName = cashierName;
        }

        public String getScanType() {
            return scanType;
        }

        public void setScanType(String scanType) {
            this.scanType = scanType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public double getServiceRate() {
            return serviceRate;
        }

        public void setServiceRate(double serviceRate) {
            this.serviceRate = serviceRate;
        }

        public double getConsumerRate() {
            return consumerRate;
        }

        public void setConsumerRate(double consumerRate) {
            this.consumerRate = consumerRate;
        }

        public String getOrderAppNo() {
            return orderAppNo;
        }

        public void setOrderAppNo(String orderAppNo) {
            this.orderAppNo = orderAppNo;
        }

        public boolean isEnableRefund() {
            return enableRefund;
        }

        public void setEnableRefund(boolean enableRefund) {
            this.enableRefund = enableRefund;
        }

        public String getRelativeOrderDetailId() {
            return relativeOrderDetailId;
        }

        public void setRelativeOrderDetailId(String relativeOrderDetailId) {
            this.relativeOrderDetailId = relativeOrderDetailId;
        }

        public String getRelativeOrderRefundId() {
            return relativeOrderRefundId;
        }

        public void setRelativeOrderRefundId(String relativeOrderRefundId) {
            this.relativeOrderRefundId = relativeOrderRefundId;
        }

        public Object getClientDateShow() {
            return clientDateShow;
        }

        public void setClientDateShow(Object clientDateShow) {
            this.clientDateShow = clientDateShow;
        }

        public String getMoneyMark() {
            return moneyMark;
        }

        public void setMoneyMark(String moneyMark) {
            this.moneyMark = moneyMark;
        }

        public String getMoneyShortName() {
            return moneyShortName;
        }

        public void setMoneyShortName(String moneyShortName) {
            this.moneyShortName = moneyShortName;
        }
    }

    /**
     * One item line of the bill: order number, item number, picture, name, price, quantity and
     * model, each stored as given.
     */
    public static class GoodsListBean extends SerializableBean{

        private int id;
        private long addTime;
        private long modTime;
        private String goodsOrderNo;
        private String goodsNumber;
        private String goodsPic;
        private String goodsName;
        private double goodsPrice;
        /**
         * buyNum is an int count. No line total is computed here: for 2 items at 9.5, the caller
         * must multiply to get 19.0.
         */
        private int buyNum;
        private String model;

        /**
         * goodsPrice has two setters, one taking double and one taking int. This getter always
         * returns the double field.
         */
        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public long getModTime() {
            return modTime;
        }

        public void setModTime(long modTime) {
            this.modTime = modTime;
        }

        public String getGoodsOrderNo() {
            return goodsOrderNo;
        }

        public void setGoodsOrderNo(String goodsOrderNo) {
            this.goodsOrderNo = goodsOrderNo;
        }

        public String getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(String goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * Second setter for goodsPrice. Java picks it for an int argument, so setGoodsPrice(5)
         * stores 5.0, while setGoodsPrice(5.5) goes to the double version. Both write the same
         * field.
         */
        public void setGoodsPrice(int goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
