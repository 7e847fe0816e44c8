/*
 * Passes a new PaymentPushMessage to the BasePushBean constructor.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

public class PaymentPushBean extends BasePushBean {

    public PaymentPushBean() {
        super(new PaymentPushMessage());
    }
}
