/*
 * A fixed record of one payment option: a type code string, a display name and an int icon value.
 * All three are set by the constructor, and there are getters but no setters.
 */
package com.velriro.lxq.manager.module.openbill.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 支付方式：编码、名称和图标
 */
public class PayTypeBean extends BaseBean {

    private String payType;
    private String name;
    private int icon;

    public PayTypeBean(String payType, String name, int icon) {
        this.payType = payType;
        this.name = name;
        this.icon = icon;
    }

    public String getPayType() {
        return payType;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
