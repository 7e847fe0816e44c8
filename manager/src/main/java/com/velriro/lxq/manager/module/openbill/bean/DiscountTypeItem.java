/*
 * An immutable pair of a display name and an int type code, both set only by the constructor and
 * read through getters.
 */
package com.velriro.lxq.manager.module.openbill.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 优惠方式：名称和类型
 */
public class DiscountTypeItem extends BaseBean {

    private String name;
    private int type;

    public DiscountTypeItem(String name, int type) {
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
