/*
 * Passes a new DefaultPushMessage to the BasePushBean constructor.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

public class DefaultPushBean extends BasePushBean {

    public DefaultPushBean() {
        super(new DefaultPushMessage());
    }
}
