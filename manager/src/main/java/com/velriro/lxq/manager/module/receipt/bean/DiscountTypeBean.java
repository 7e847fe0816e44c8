/*
 * Has no setters, so the name and integer type stay exactly as the constructor set them for the
 * object's whole life.
 */
package com.velriro.lxq.manager.module.receipt.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 优惠方式：名称和类型
 */
public class DiscountTypeBean extends BaseBean {

    private String name;
    private int type;

    public DiscountTypeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
