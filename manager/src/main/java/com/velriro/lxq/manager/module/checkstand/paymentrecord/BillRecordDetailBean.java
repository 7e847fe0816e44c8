/*
 * Groups one bill's detail into three parts: an IncomeDetailBean with the trade record, a
 * DiscountBean with price fields, and a list of NewGoodListBean goods lines. RefundActivity
 * receives it as the "bean" intent extra and reads the order number and pay type from
 * incomeDetail. It then passes the bean on to the success screen, so every nested part must stay
 * serializable for that round trip. The getters do no null checks, so a bill without incomeDetail
 * makes RefundActivity's getIncomeDetail().getPayType() throw.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

/**
 * 账单详情：收款信息、优惠信息和商品列表
 */
public class BillRecordDetailBean extends BaseBean {

    /**
     * Null until set; RefundActivity dereferences it directly, so any bill handed to that screen
     * needs it.
     */
    private IncomeDetailBean incomeDetail;
    private DiscountBean discount;
    /**
     * Can be null or empty; nothing here substitutes an empty list.
     */
    private List<NewGoodListBean> newGoodList;

    public IncomeDetailBean getIncomeDetail() {
        return incomeDetail;
    }

    public void setIncomeDetail(IncomeDetailBean incomeDetail) {
        this.incomeDetail = incomeDetail;
    }

    public DiscountBean getDiscount() {
        return discount;
    }

    public void setDiscount(DiscountBean discount) {
        this.discount = discount;
    }

    public List<NewGoodListBean> getNewGoodList() {
        return newGoodList;
    }

    public void setNewGoodList(List<NewGoodListBean> newGoodList) {
        this.newGoodList = newGoodList;
    }

    /**
     * The trade record. Most fields are text, but tradeFee is a double and enableRefund a boolean,
     * so they read 0.0 and false when never set.
     */
    public static class IncomeDetailBean extends BaseBean {
        /**
         * RefundActivity sends this value as the "orderNumber" parameter of the refund request
         * after appending "", so a null here goes out as the text "null".
         */
        private String orderNumber;
        private String orderAppNo;
        private String tradeNo;
        /**
         * Held as a binary double, so sums can carry rounding error (0.1 + 0.2 gives
         * 0.30000000000000004); round when formatting or comparing amounts.
         */
        private double tradeFee;
        /**
         * RefundActivity switches on this value. "weixin", "alipay", "jingdong", "cash" and
         * "bycard" get a display name in its confirm dialog, and any other string gets none.
         */
        private String payType;
        private String payState;
        private String tradeType;
        private String scanType;
        private String cashierAccountRealName;
        private String memName;
        private String memPhone;
        private String remark;
        private String addTime;
        /**
         * relativeIncomeDetailId and relativeIncomeRefundId are plain text ids; nothing here
         * resolves them to records.
         */
        private String relativeIncomeDetailId;
        private String relativeIncomeRefundId;
        /**
         * Primitive, so when never set it reads false rather than null.
         */
        private boolean enableRefund;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderAppNo() {
            return orderAppNo;
        }

        public void setOrderAppNo(String orderAppNo) {
            this.orderAppNo = orderAppNo;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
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

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getScanType() {
            return scanType;
        }

        public void setScanType(String scanType) {
            this.scanType = scanType;
        }

        public String getCashierAccountRealName() {
            return cashierAccountRealName;
        }

        public void setCashierAccountRealName(String cashierAccountRealName) {
            this.cashierAccountRealName = cashierAccountRealName;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getRelativeIncomeDetailId() {
            return relativeIncomeDetailId;
        }

        public void setRelativeIncomeDetailId(String relativeIncomeDetailId) {
            this.relativeIncomeDetailId = relativeIncomeDetailId;
        }

        public String getRelativeIncomeRefundId() {
            return relativeIncomeRefundId;
        }

        public void setRelativeIncomeRefundId(String relativeIncomeRefundId) {
            this.relativeIncomeRefundId = relativeIncomeRefundId;
        }

        public boolean isEnableRefund() {
            return enableRefund;
        }

        public void setEnableRefund(boolean enableRefund) {
            this.enableRefund = enableRefund;
        }
    }

    /**
     * Price summary for the bill. originalPrice and discountPrice are both text, and nothing
     * computes one from the other or from the goods lines.
     */
    public static class DiscountBean extends BaseBean {
        private String discountType;
        private String originalPrice;
        private String discountPrice;

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }
    }

    /**
     * One goods line. A line total needs buyNum and goodsPrice parsed, e.g. "3" and "2.00" give
     * 6.00. It mirrors CheckoutOrderBean.IncomeGoodsVOListBean field for field but is a separate
     * type.
     */
    public static class NewGoodListBean extends BaseBean {
        private String goodsName;
        private String goodsPrice;
        private String buyNum;
        private String spec;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(String buyNum) {
            this.buyNum = buyNum;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }
    }
}
