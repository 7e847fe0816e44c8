/*
 * Holds one pickup or delivery goods order as plain values, with its goods lines in the nested
 * IncomeGoodsVOListBean. Every value, prices and counts included, is kept as a String, so code
 * that compares or sums them must parse them first. Only getters exist, and nothing in the class
 * writes the fields. SelfLiftDetailActivity reads an instance of this class from its serializable
 * extra "bean".
 */
package com.velriro.lxq.manager.cash.module.main.codeverification.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

/**
 * 自提/外送商品订单
 */
public class CheckoutOrderBean extends SerializableBean {
    private String goodsOrderNo;
    private String addTime;
    private String sendMode;
    private String sendTime;
    private String address;
    private String shopName;
    private String payType;
    private String realName;
    /**
     * orderNum and orderNumber are separate fields; the history list and the detail screen both
     * display orderNumber.
     */
    private String orderNum;
    private String orderRemark;
    private String sendFee;
    private String originalPrice;
    private String payPrice;
    private String orderNumber;
    private String goodsDesp;
    private String operator;
    private String checkMode;
    private List<IncomeGoodsVOListBean> incomeGoodsVOList;

    public String getGoodsOrderNo() {
        return goodsOrderNo;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getSendMode() {
        return sendMode;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getAddress() {
        return address;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPayType() {
        return payType;
    }

    public String getRealName() {
        return realName;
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

    public List<IncomeGoodsVOListBean> getIncomeGoodsVOList() {
        return incomeGoodsVOList;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getGoodsDesp() {
        return goodsDesp;
    }

    public String getOperator() {
        return operator;
    }

    public String getCheckMode() {
        return checkMode;
    }

    /**
     * Goods line read by GoodsAdater; buyNum and goodsPrice are only shown as text with an "X" or
     * "¥" prefix, never computed on.
     */
    public static class IncomeGoodsVOListBean extends SerializableBean {
        private String goodsName;
        private String spec;
        private String buyNum;
        private String goodsPrice;

        public String getGoodsName() {
            return goodsName;
        }

        public String getSpec() {
            return spec;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }
    }
}
