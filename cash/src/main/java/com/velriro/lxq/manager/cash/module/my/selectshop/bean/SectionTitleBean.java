/*
 * Holds one section header's text, fixed at construction, which ShopSectionAdapter shows in header
 * rows.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.bean;

/**
 * 分组标题
 */
public class SectionTitleBean {
    private String title;

    public SectionTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
