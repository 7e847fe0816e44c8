/*
 * Holds name, num, start_date and end_date as plain strings with getters only. The dates are not
 * parsed, so their format is whatever was stored.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 身份证识别结果
 */
public class OCRIDCardBean extends SerializableBean {
    private String name;
    private String num;
    private String start_date;
    private String end_date;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
