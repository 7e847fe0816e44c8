/*
 * Describes one entry by its target class, display name, resource id and module code, all fixed at
 * construction, plus an orderNum that is the only mutable field.
 */
package com.velriro.lxq.manager.cash.module.home.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 首页功能入口
 */
public class HomeItemBean extends SerializableBean {
    private Class<?> clz;
    private String name;
    private int resId;
    private String moduleCode;
    /**
     * Not set by the constructor, so it is 0 until setOrderNum runs.
     */
    private int orderNum;

    public HomeItemBean(Class<?> clz, String name, int resId, String moduleCode) {
        this.clz = clz;
        this.name = name;
        this.resId = resId;
        this.moduleCode = moduleCode;
    }

    public Class<?> getClz() {
        return clz;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
