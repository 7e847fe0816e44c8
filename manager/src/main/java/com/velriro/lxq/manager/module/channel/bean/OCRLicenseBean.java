/*
 * Stores six strings with plain accessors. The snake_case names reg_num, establish_date and
 * valid_period are kept as-is in both the fields and the methods.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 营业执照识别结果
 */
public class OCRLicenseBean extends BaseBean {
    private String name;
    private String reg_num;
    private String person;
    /**
     * establish_date and valid_period are unparsed text. Whatever format they arrive in is kept
     * unchanged, and any caller that needs dates must parse them itself.
     */
    private String establish_date;
    private String valid_period;
    /**
     * business is free text of any length; no trimming or limit is applied.
     */
    private String business;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReg_num() {
        return reg_num;
    }

    public void setReg_num(String reg_num) {
        this.reg_num = reg_num;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getEstablish_date() {
        return establish_date;
    }

    public void setEstablish_date(String establish_date) {
        this.establish_date = establish_date;
    }

    public String getValid_period() {
        return valid_period;
    }

    public void setValid_period(String valid_period) {
        this.valid_period = valid_period;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }
}
