/*
 * Holds six strings: name, reg_num, person, establish_date, valid_period and business. It has
 * getters and no setters. Dates and the period are not parsed, so callers get them exactly as
 * stored.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 营业执照识别结果
 */
public class OCRLicenseBean extends SerializableBean {
    private String name;
    private String reg_num;
    private String person;
    private String establish_date;
    private String valid_period;
    private String business;

    public String getName() {
        return name;
    }

    public String getReg_num() {
        return reg_num;
    }

    public String getPerson() {
        return person;
    }

    public String getEstablish_date() {
        return establish_date;
    }

    public String getValid_period() {
        return valid_period;
    }

    public String getBusiness() {
        return business;
    }
}
