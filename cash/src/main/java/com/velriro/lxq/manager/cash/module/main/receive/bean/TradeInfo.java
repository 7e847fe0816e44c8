/*
 * Holds a payment option's code, display title and int icon. All three are set by the single
 * constructor, and nothing in the class changes them afterwards.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 收款方式
 */
public class TradeInfo extends SerializableBean {

    private String code;
    private String title;
    private int icon;

    public TradeInfo(String code, String title, int icon) {
        this.code = code;
        this.title = title;
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
