package com.velriro.lxq.manager.exteranal.push.bean;

public class CertPushBean extends BasePushBean {

    public CertPushBean() {
        super(new CertPushMessage());
    }
}
