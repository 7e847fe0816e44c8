/*
 * Holds one logistics order's full detail: identifiers and status, cost and arrival estimates,
 * parcel attributes, sender and receiver contacts, and the list of tracking steps. Contact and
 * OrderTrace are static nested beans, so they can be created without an outer instance. Most
 * values are Strings, including amounts, weight and package count, so any arithmetic needs parsing
 * first. signReturn is the only boolean. Object and list fields stay null until set.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class JDLogisticsDetailBean extends BaseBean {

    private String expressOrderNo;
    private String waybillCode;
    private String orderStatus;
    /**
     * Amount, weight and count fields are kept as text exactly as received.
     */
    private String estimateAmount;
    private String estimateArrivalTime;
    private String aging;
    private String goodsType;
    private String weight;
    private String packageCount;
    private String deliveryType;
    /**
     * Defaults to false; its getter is isSignReturn.
     */
    private boolean signReturn;
    private String guaranteeAmount;
    private String addTime;
    /**
     * Both parties share the Contact type, which stores one fullAddress string instead of the
     * separate region fields of AddressInfoBean.
     */
    private Contact sender;
    private Contact receiver;
    /**
     * Null until set, so readers must handle a missing trace list as well as an empty one.
     */
    private List<OrderTrace> orderTraceList;

    public String getExpressOrderNo() { return expressOrderNo; }
    public void setExpressOrderNo(String expressOrderNo) { this.expressOrderNo = expressOrderNo; }
    public String getWaybillCode() { return waybillCode; }
    public void setWaybillCode(String waybillCode) { this.waybillCode = waybillCode; }
    public String getOrderStatus() { return orderStatus; }
    public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
    public String getEstimateAmount() { return estimateAmount; }
    public void setEstimateAmount(String estimateAmount) { this.estimateAmount = estimateAmount; }
    public String getEstimateArrivalTime() { return estimateArrivalTime; }
    public void setEstimateArrivalTime(String estimateArrivalTime) { this.estimateArrivalTime = estimateArrivalTime; }
    public String getAging() { return aging; }
    public void setAging(String aging) { this.aging = aging; }
    public String getGoodsType() { return goodsType; }
    public void setGoodsType(String goodsType) { this.goodsType = goodsType; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getPackageCount() { return packageCount; }
    public void setPackageCount(String packageCount) { this.packageCount = packageCount; }
    public String getDeliveryType() { return deliveryType; }
    public void setDeliveryType(String deliveryType) { this.deliveryType = deliveryType; }
    public boolean isSignReturn() { return signReturn; }
    public void setSignReturn(boolean signReturn) { this.signReturn = signReturn; }
    public String getGuaranteeAmount() { return guaranteeAmount; }
    public void setGuaranteeAmount(String guaranteeAmount) { this.guaranteeAmount = guaranteeAmount; }
    public String getAddTime() { return addTime; }
    public void setAddTime(String addTime) { this.addTime = addTime; }
    public Contact getSender() { return sender; }
    public void setSender(Contact sender) { this.sender = sender; }
    public Contact getReceiver() { return receiver; }
    public void setReceiver(Contact receiver) { this.receiver = receiver; }
    public List<OrderTrace> getOrderTraceList() { return orderTraceList; }
    public void setOrderTraceList(List<OrderTrace> orderTraceList) { this.orderTraceList = orderTraceList; }

    /**
     * One party of the order: name, telephone, company and a single address string.
     */
    public static class Contact extends BaseBean {
        private String name;
        private String telephone;
        private String companyName;
        private String fullAddress;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTelephone() { return telephone; }
        public void setTelephone(String telephone) { this.telephone = telephone; }
        public String getCompanyName() { return companyName; }
        public void setCompanyName(String companyName) { this.companyName = companyName; }
        public String getFullAddress() { return fullAddress; }
        public void setFullAddress(String fullAddress) { this.fullAddress = fullAddress; }
    }

    /**
     * One tracking step with a title, a remark and a time, all Strings; the list order is whatever
     * was set.
     */
    public static class OrderTrace extends BaseBean {
        private String operTitle;
        private String operRemark;
        private String operTime;

        public String getOperTitle() { return operTitle; }
        public void setOperTitle(String operTitle) { this.operTitle = operTitle; }
        public String getOperRemark() { return operRemark; }
        public void setOperRemark(String operRemark) { this.operRemark = operRemark; }
        public String getOperTime() { return operTime; }
        public void setOperTime(String operTime) { this.operTime = operTime; }
    }
}
