/*
 * Message with a numeric type and string content; the no-argument constructor leaves type 0 and
 * content null.
 */
package com.velriro.lxq.manager.event;

/**
 * 收款页面间传递的消息：1 清零，2 优惠券码，3 会员卡号
 */
public class EventMessage {

    public int type;
    public String content;

    public EventMessage() {
    }

    public EventMessage(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
