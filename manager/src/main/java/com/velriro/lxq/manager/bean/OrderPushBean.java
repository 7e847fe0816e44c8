/*
 * Pushed order message holding a message type, text content and send time, plus up to three nested
 * payloads: two PaymentRecord objects and an order summary. It inherits its id from BaseBean and
 * exposes every field through unchecked getters and setters. Any nested object stays null when it
 * is never set.
 */
package com.velriro.lxq.manager.bean;

import com.velriro.lxq.manager.module.checkstand.paymentrecord.PaymentRecord;

public class OrderPushBean extends BaseBean {
    private int msgType;
    private String content;
    private long sendTime;
    private PaymentRecord incomeDetailVO;
    private PaymentRecord qcodeOrderVO;
    private orderInfoDTOBean orderInfoDTO;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public PaymentRecord getIncomeDetailVO() {
        return incomeDetailVO;
    }

    public void setIncomeDetailVO(PaymentRecord incomeDetailVO) {
        this.incomeDetailVO = incomeDetailVO;
    }

    public PaymentRecord getQcodeOrderVO() {
        return qcodeOrderVO;
    }

    public void setQcodeOrderVO(PaymentRecord qcodeOrderVO) {
        this.qcodeOrderVO = qcodeOrderVO;
    }

    public orderInfoDTOBean getOrderInfoDTO() {
        return orderInfoDTO;
    }

    public void setOrderInfoDTO(orderInfoDTOBean orderInfoDTO) {
        this.orderInfoDTO = orderInfoDTO;
    }

    /**
     * Static, so it can be created on its own; it inherits its own id from BaseBean, separate from
     * the outer message's id.
     */
    public static class orderInfoDTOBean extends BaseBean {
        private String goodsDesp;
        /**
         * The price is held as a string, so any arithmetic on it needs parsing first.
         */
        private String payPrice;

        public String getGoodsDesp() {
            return goodsDesp;
        }

        public void setGoodsDesp(String goodsDesp) {
            this.goodsDesp = goodsDesp;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }
    }
}
