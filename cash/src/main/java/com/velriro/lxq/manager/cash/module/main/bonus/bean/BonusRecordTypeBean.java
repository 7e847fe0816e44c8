/*
 * Selectable type option. Name and type are fixed by the constructor, and only the selected flag
 * can change, through setSelected.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class BonusRecordTypeBean extends SerializableBean {
    private String name;
    private String type;
    /**
     * Starts false because the constructor leaves it unset.
     */
    private boolean selected;

    public BonusRecordTypeBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
