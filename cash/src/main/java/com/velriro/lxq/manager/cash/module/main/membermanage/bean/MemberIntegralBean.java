/*
 * Describes one entry in a member's points log: which member (code and id), the entry type, the
 * point amount, where the points came from and when the entry was added. Each accessor reads or
 * writes one field with no checks.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class MemberIntegralBean extends SerializableBean {
    /**
     * 会员编码
     */
    private String memCode;
    /**
     * 会员ID
     */
    private long memId;
    /**
     * 积分类型
     */
    private String logType;
    /**
     * 积分数量
     */
    private int pointAmount ;
    /**
     * 积分出处
     */
    private String pointDisp ;
    /**
     * 添加时间
     */
    private String addTime ;

    public String getMemCode() {
        return memCode;
    }

    public void setMemCode(String memCode) {
        this.memCode = memCode;
    }

    public long getMemId() {
        return memId;
    }

    public void setMemId(long memId) {
        this.memId = memId;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * pointAmount is an int with no sign check. Whether a deduction arrives as a negative amount
     * or is told apart by logType is not decided here.
     */
    public int getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(int pointAmount) {
        this.pointAmount = pointAmount;
    }

    public String getPointDisp() {
        return pointDisp;
    }

    public void setPointDisp(String pointDisp) {
        this.pointDisp = pointDisp;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
