/*
 * Passes a new DeliveryOrderPushMessage to the BasePushBean constructor.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

public class TakeOutPushBean extends BasePushBean {

    public TakeOutPushBean() {
        super(new DeliveryOrderPushMessage());
    }
}
