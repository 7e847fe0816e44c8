/*
 * Read-only holder of an id and two strings; with no setters or constructor they stay 0 and null
 * unless filled by reflection or deserialization.
 */
package com.velriro.lxq.manager.cash.module.home.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 首页广告
 */
public class MainADBean extends SerializableBean {
    private int id;
    private String advertPic;
    private String articleUrl;

    public int getId() {
        return id;
    }

    public String getAdvertPic() {
        return advertPic;
    }

    public String getArticleUrl() {
        return articleUrl;
    }
}
