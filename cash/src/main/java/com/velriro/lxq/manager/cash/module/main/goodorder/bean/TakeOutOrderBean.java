/*
 * Describes one goods order, for delivery or pickup, with its state, customer, destination, prices
 * and the goods bought, all kept as strings and read only through getters. The nested
 * IncomeGoodsVOListBean holds one line item of that order. Both classes extend SerializableBean,
 * and the order fragments put a whole order into a Bundle with putSerializable for the print
 * service, so any field added here must stay serializable as well.
 */
package com.velriro.lxq.manager.cash.module.main.goodorder.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

/**
 * 商品订单（外卖/自提）
 */
public class TakeOutOrderBean extends SerializableBean {
    private String goodsOrderNo;//订单号
    private String orderState;//success新订单 accepted已接单 closed已完成 refunded已退款
    private String sendMode;//merSend商家配送 selfGet到店自取
    private String sendTime;
    private String memName;
    private String realName;
    private String phone;
    private String address;
    /**
     * Coordinates stay strings; the fragments pass them unparsed to map routing, and the web
     * marker takes longitude first.
     */
    private String latitude;
    private String longitude;
    private String shopName;
    private String orderNum;//第几次下单
    private String orderRemark;
    /**
     * Fee and prices stay as received text, so any arithmetic on them needs parsing first.
     */
    private String sendFee;
    private String originalPrice;
    private String payPrice;
    private String payTypeStr;
    private String addTime;
    private String cancelParty;//merchant/customer
    /**
     * Stays null when no goods were supplied; the getter returns it as is, not an empty list.
     */
    private List<IncomeGoodsVOListBean> incomeGoodsVOList;

    public String getGoodsOrderNo() {
        return goodsOrderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getSendMode() {
        return sendMode;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getMemName() {
        return memName;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getShopName() {
        return shopName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getSendFee() {
        return sendFee;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCancelParty() {
        return cancelParty;
    }

    public List<IncomeGoodsVOListBean> getIncomeGoodsVOList() {
        return incomeGoodsVOList;
    }

    public static class IncomeGoodsVOListBean extends SerializableBean {
        private String goodsName;
        private String spec;
        private String goodsPrice;
        /**
         * The quantity is text as well, like the price above it.
         */
        private String buyNum;

        public String getGoodsName() {
            return goodsName;
        }

        public String getSpec() {
            return spec;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getBuyNum() {
            return buyNum;
        }
    }
}
