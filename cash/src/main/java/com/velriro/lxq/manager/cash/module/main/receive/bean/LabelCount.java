/*
 * Immutable label-and-count pair built only through its constructor; count is a plain int, so
 * nothing here keeps it from being zero or negative.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 优惠列表项
 */
public class LabelCount extends SerializableBean {

    private String label;
    private int count;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }
}
