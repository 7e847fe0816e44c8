/*
 * Holds one bonus account record as plain fields with getters and setters, serializable through
 * SerializableBean. Nothing is derived or validated: each setter writes only its own field and
 * each getter returns it unchanged. Several values come in pairs of a raw field and a String
 * companion (payType and payTypeStr, targetType and targetTypeStr, recordType and recordTypeName),
 * and the bean does not keep the two sides in step.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class BonusRecordDetailBean extends SerializableBean {

    /**
     * The three times are plain longs with no unit or time-zone conversion here; unset ones read
     * as 0.
     */
    private long addTime;
    private long bountyInTime;
    private String chunnelName;// 入账渠道
    /**
     * Unset String fields such as this one read as null, so callers must check before displaying
     * them.
     */
    private String errCodeDes;// 失败原因
    /**
     * money and payMoney are separate doubles, and neither is computed from the other.
     */
    private double money;
    private String orderNumber;
    private long orderTradeTime;
    private double payMoney;// 实付金额
    private String payType;// 支付方式
    private String payTypeStr;
    private String recordNo;// 流水编号
    private String recordType;//交易类型
    private String recordTypeName;// 交易类型
    private String remark;// 备注
    private String status;// 状态
    private String targetType;
    private String targetTypeStr;
    private String ticketOrderNo;

    public String getRecordTypeName() {
        return recordTypeName;
    }

    public void setRecordTypeName(String recordTypeName) {
        this.recordTypeName = recordTypeName;
    }

    public String getTicketOrderNo() {
        return ticketOrderNo;
    }

    public void setTicketOrderNo(String ticketOrderNo) {
        this.ticketOrderNo = ticketOrderNo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public String getTargetTypeStr() {
        return targetTypeStr;
    }

    public void setTargetTypeStr(String targetTypeStr) {
        this.targetTypeStr = targetTypeStr;
    }

    public long getBountyInTime() {
        return bountyInTime;
    }

    public void setBountyInTime(long bountyInTime) {
        this.bountyInTime = bountyInTime;
    }

    public long getOrderTradeTime() {
        return orderTradeTime;
    }

    public void setOrderTradeTime(long orderTradeTime) {
        this.orderTradeTime = orderTradeTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getErrCodeDes() {
        return errCodeDes;
    }

    public void setErrCodeDes(String errCodeDes) {
        this.errCodeDes = errCodeDes;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getChunnelName() {
        return chunnelName;
    }

    public void setChunnelName(String chunnelName) {
        this.chunnelName = chunnelName;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
