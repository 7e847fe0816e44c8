package com.velriro.lxq.manager.exteranal.push.bean;

public class CashierPushBean extends BasePushBean {

    public CashierPushBean() {
        super(new GeneralPushMessage());
    }
}
