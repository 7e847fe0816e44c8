/*
 * Holds one preset top-up choice with a label and a numeric value, both fixed at construction.
 * Only the selected flag can change afterwards.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class DefaultTopUpBean extends BaseBean {

    private String name;
    /**
     * A double, unlike the String amounts in the other beans.
     */
    private double value;
    private boolean selected;

    public DefaultTopUpBean(String name, double value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
