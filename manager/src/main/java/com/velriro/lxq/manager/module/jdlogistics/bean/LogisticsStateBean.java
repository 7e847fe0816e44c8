/*
 * Holds one order summary row: identifiers, status, estimated amount and arrival time, creation
 * time, and the sender's and receiver's name and address. The parties are flattened into four
 * Strings here, while JDLogisticsDetailBean nests them as Contact objects. The receiver fields are
 * named receiveName and receiveAddress, and their getters and setters use those names as they
 * stand.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class LogisticsStateBean extends BaseBean {

    private String expressOrderNo;
    private String waybillCode;
    private String orderStatus;
    private String estimateAmount;
    private String estimateArrivalTime;
    private String addTime;
    private String senderName;
    private String senderAddress;
    private String receiveName;
    private String receiveAddress;

    public String getExpressOrderNo() {
        return expressOrderNo;
    }

    public void setExpressOrderNo(String expressOrderNo) {
        this.expressOrderNo = expressOrderNo;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(String estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public String getEstimateArrivalTime() {
        return estimateArrivalTime;
    }

    public void setEstimateArrivalTime(String estimateArrivalTime) {
        this.estimateArrivalTime = estimateArrivalTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }
}
