/*
 * Carries one takeout order as string fields plus its goods lines, filled from a JSON list
 * response and read by the order list rows. Prices, fees, coordinates and quantities stay as text
 * and are parsed to numbers only when a row is drawn, so each must hold a numeric string by then.
 * An instance is also handed to the print service through putSerializable, so every field type,
 * including the nested goods bean, has to stay serializable.
 */
package com.velriro.lxq.manager.module.takeoutsettings.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

/**
 * 外卖订单
 */
public class TakeOutOrderBean extends BaseBean {

    /**
     * Shown as the pickup shop only when address is non-empty.
     */
    private String shopName;
    /**
     * Shown as the order count in the row, and an empty value is shown as 1.
     */
    private String orderNum;
    /**
     * Must contain a ':' because the row keeps only the text between the first '-' and the last
     * ':'.
     */
    private String addTime;
    private String sendTime;
    /**
     * Parsed with Double.valueOf, and a value of zero or less hides the fee row.
     */
    private String sendFee;
    private String payPrice;
    private String orderRemark;
    /**
     * Name shown for pickup orders. Delivery orders show memName instead.
     */
    private String realName;
    private String phone;
    private String address;
    /**
     * Sent as the goodsOrderNo parameter when the order is cancelled or closed.
     */
    private String goodsOrderNo;
    /**
     * The row recognizes success, accepted, closed and refunded, and any other value shows an
     * unknown status.
     */
    private String orderState;
    /**
     * Only "merSend" is treated as delivery, and every other value is shown as self-pickup.
     */
    private String sendMode;
    private String payType;
    /**
     * The cash-on-delivery tag appears only when this equals "payOnDelivery".
     */
    private String payTypeStr;
    private String memName;
    private String memCardNo;
    /**
     * Parsed as a double together with longitude to compute the distance, and also passed to the
     * map navigator.
     */
    private String latitude;
    private String longitude;
    /**
     * For a refunded order, "customer" shows a customer cancellation and any other value shows a
     * merchant cancellation.
     */
    private String cancelParty;
    private String originalPrice;
    private String discountPay;
    /**
     * When non-empty, ticketParPrice becomes the discount, and memCardNo with discountPay is
     * ignored.
     */
    private String ticketOrderNo;
    private String ticketParPrice;
    private List<IncomeGoodsVOListBean> incomeGoodsVOList;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendFee() {
        return sendFee;
    }

    public void setSendFee(String sendFee) {
        this.sendFee = sendFee;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<IncomeGoodsVOListBean> getIncomeGoodsVOList() {
        return incomeGoodsVOList;
    }

    public void setIncomeGoodsVOList(List<IncomeGoodsVOListBean> incomeGoodsVOList) {
        this.incomeGoodsVOList = incomeGoodsVOList;
    }

    public String getGoodsOrderNo() {
        return goodsOrderNo;
    }

    public void setGoodsOrderNo(String goodsOrderNo) {
        this.goodsOrderNo = goodsOrderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getSendMode() {
        return sendMode;
    }

    public void setSendMode(String sendMode) {
        this.sendMode = sendMode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getMemCardNo() {
        return memCardNo;
    }

    public void setMemCardNo(String memCardNo) {
        this.memCardNo = memCardNo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCancelParty() {
        return cancelParty;
    }

    public void setCancelParty(String cancelParty) {
        this.cancelParty = cancelParty;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDiscountPay() {
        return discountPay;
    }

    public void setDiscountPay(String discountPay) {
        this.discountPay = discountPay;
    }

    public String getTicketOrderNo() {
        return ticketOrderNo;
    }

    public void setTicketOrderNo(String ticketOrderNo) {
        this.ticketOrderNo = ticketOrderNo;
    }

    public String getTicketParPrice() {
        return ticketParPrice;
    }

    public void setTicketParPrice(String ticketParPrice) {
        this.ticketParPrice = ticketParPrice;
    }

    /**
     * One goods line of the order. buyNum and goodsPrice must parse as doubles, and their product
     * is the line total, so 2 and 8 give "￥16.00". An empty spec hides the spec line.
     */
    public static class IncomeGoodsVOListBean extends BaseBean {
        private String goodsName;
        private String buyNum;
        private String goodsPrice;
        private String spec;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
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

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }
    }
}
