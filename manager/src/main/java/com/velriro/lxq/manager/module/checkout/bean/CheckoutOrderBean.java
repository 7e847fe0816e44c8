/*
 * Describes one goods order: its numbers, delivery mode, time and address, shop, payment, prices
 * and fee, remark and goods description, plus an operator and a check mode. The goods themselves
 * sit in incomeGoodsVOList as IncomeGoodsVOListBean rows. Every scalar is a String, so prices,
 * fees and times reach callers unparsed, and the list is null until it is set.
 */
package com.velriro.lxq.manager.module.checkout.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

/**
 * 自提/外送商品订单，核销记录中带核销方式与操作人
 */
public class CheckoutOrderBean extends BaseBean {
    /**
     * goodsOrderNo, orderNumber and orderNum are three independent fields; setting one does not
     * fill the others, so a reader must pick the one it needs.
     */
    private String goodsOrderNo;
    private String orderNumber;
    private String addTime;
    /**
     * sendMode, sendTime and address are stored independently; nothing here requires an address or
     * a send time for any particular mode.
     */
    private String sendMode;
    private String sendTime;
    private String address;
    private String shopName;
    private String payType;
    private String realName;
    private String orderNum;
    private String orderRemark;
    /**
     * sendFee, originalPrice and payPrice are separate text values and are never derived from each
     * other or from the goods list. A payPrice of "12.00" is kept as given whatever the items add
     * up to.
     */
    private String sendFee;
    private String originalPrice;
    private String payPrice;
    private String goodsDesp;
    /**
     * operator and checkMode stay null when no value is supplied, since neither has a default.
     */
    private String operator;
    private String checkMode;

    public String getGoodsOrderNo() {
        return goodsOrderNo;
    }

    public void setGoodsOrderNo(String goodsOrderNo) {
        this.goodsOrderNo = goodsOrderNo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getSendMode() {
        return sendMode;
    }

    public void setSendMode(String sendMode) {
        this.sendMode = sendMode;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getSendFee() {
        return sendFee;
    }

    public void setSendFee(String sendFee) {
        this.sendFee = sendFee;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getGoodsDesp() {
        return goodsDesp;
    }

    public void setGoodsDesp(String goodsDesp) {
        this.goodsDesp = goodsDesp;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(String checkMode) {
        this.checkMode = checkMode;
    }
    /**
     * Has no initial value, so callers must handle null as well as an empty list before iterating.
     */
    private List<IncomeGoodsVOListBean> incomeGoodsVOList;

    public List<IncomeGoodsVOListBean> getIncomeGoodsVOList() {
        return incomeGoodsVOList;
    }

    public void setIncomeGoodsVOList(List<IncomeGoodsVOListBean> incomeGoodsVOList) {
        this.incomeGoodsVOList = incomeGoodsVOList;
    }

    /**
     * One goods line of the order. It has the same four fields as
     * BillRecordDetailBean.NewGoodListBean but is a separate type, so one cannot stand in for the
     * other without copying. A line total needs buyNum and goodsPrice parsed, e.g. "2" and "3.50"
     * give 7.00.
     */
    public static class IncomeGoodsVOListBean extends BaseBean {
        private String goodsName;
        private String spec;
        private String buyNum;
        private String goodsPrice;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(String buyNum) {
            this.buyNum = buyNum;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
    }
}
