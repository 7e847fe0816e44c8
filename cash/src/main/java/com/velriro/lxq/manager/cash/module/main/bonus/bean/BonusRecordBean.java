/*
 * Read-only record of one bonus entry: two amounts as doubles, a record type and a status as
 * strings, and an add time as a long. Only getters are defined.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class BonusRecordBean extends SerializableBean {
    private double money;
    private double payMoney;
    private String recordType;
    private String status;
    private long addTime;

    public double getMoney() {
        return money;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getStatus() {
        return status;
    }

    public long getAddTime() {
        return addTime;
    }
}
