/*
 * Holds the order push messages parsed from a response result object, as a list of OrderPushBean
 * entries that MessageFragment reads after parsing.
 */
package com.velriro.lxq.manager.module.message;

import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.bean.OrderPushBean;

import java.util.List;

public class MessageBean extends BaseBean {
    private List<OrderPushBean> orderMsgPushs;

    public List<OrderPushBean> getOrderMsgPushs() {
        return orderMsgPushs;
    }

    public void setOrderMsgPushs(List<OrderPushBean> orderMsgPushs) {
        this.orderMsgPushs = orderMsgPushs;
    }
}
