/*
 * Carries one payment message for the message list: its title, remark, send time and trade amount.
 * The fields are exposed through getters only, with no setters or logic.
 */
package com.velriro.lxq.manager.cash.module.main.message.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 收款消息
 */
public class MessageBean extends SerializableBean {
    private String msgTitle;
    private String msgRemark;
    private long sendTime;
    private double tradeAmount;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgRemark() {
        return msgRemark;
    }

    public long getSendTime() {
        return sendTime;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }
}
