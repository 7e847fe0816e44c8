/*
 * Data holder for the fields of a push message's resultObj, filled by JsonUtils.toObject in
 * GetuiPushIntentService and read there to choose what happens. msgType picks the handling branch,
 * and shopId is compared with the shop selected in the app. certStatus is forwarded with
 * verification results, goodsOrderNo is the query value for fetching a delivery order to print,
 * and noticeTitle becomes the notification title when it is not empty.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * @description 推送消息实体
 */
public class PushBeanResult extends BaseBean {

    /***
     * 接收的商品订单单号
     */
    private String goodsOrderNo;

    private String chunnelCode;

    private String title;
    /**
     * A message for another shop is dropped unless msgType is 13.
     */
    private int shopId;
    private String money;

    private String orderNumber;
    /**
     * Values 7, 8, 13, 15 and 16 have their own branch in GetuiPushIntentService; any other value
     * falls back to the default message, and an unset field reads as 0.
     */
    private int msgType;


    /***
     * 通知标题
     */
    private String noticeTitle;

    private String relationId;

    private String phone;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    /***
     * 实名认证审核回调参数
     */
    private int certStatus;


    public String getGoodsOrderNo() {
        return goodsOrderNo;
    }

    public void setGoodsOrderNo(String goodsOrderNo) {
        this.goodsOrderNo = goodsOrderNo;
    }

    public String getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(String chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
