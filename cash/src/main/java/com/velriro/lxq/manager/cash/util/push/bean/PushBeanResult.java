/*
 * Push payload fields, filled by Gson from the resultObj of a push message in
 * GetuiPushIntentService.showPush. msgType and certStatus choose the PushData handler, and the
 * rest feed the notification title, text and target page.
 */
package com.velriro.lxq.manager.cash.util.push.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 推送消息实体：msgType 决定处理方式（7 收款、8 认证审核、13 系统通知、15 外卖订单、16 添加收银员、25/26 取消支付）
 */
public class PushBeanResult extends SerializableBean {
    /**
     * Fields have no setters; they are set only by deserialization.
     */
    private int msgType;
    private String noticeTitle;
    private String title;
    private String orderNumber;
    private String relationId;
    private String chunnelCode;
    /**
     * Passed with msgType to getPushData to pick how the message is shown.
     */
    private int certStatus;

    public int getMsgType() {
        return msgType;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getChunnelCode() {
        return chunnelCode;
    }

    public int getCertStatus() {
        return certStatus;
    }
}
