/*
 * Pairs a name and a type, both fixed by the constructor, with a selected flag. The flag starts
 * false and is the only field callers can change.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class BillScreenBean extends SerializableBean {
    private String name;
    private String type;
    private int imageSource;
    private boolean selected;

    public BillScreenBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getImageSource() {
        return imageSource;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
