/*
 * Plain mutable holder for one filter option, extending BaseBean, with no validation or logic
 * beyond field access.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 筛选项：名称、提交的类型值和是否选中
 */
public class BillScreenBean extends BaseBean {

    private String title;
    private String type;
    private boolean selected;

    /**
     * Leaves title and type null and selected false until the setters run.
     */
    public BillScreenBean() {
    }

    /**
     * Stores the three arguments as given, so a null title or type is kept.
     */
    public BillScreenBean(String title, String type, boolean selected) {
        this.title = title;
        this.type = type;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
