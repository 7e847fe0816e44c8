/*
 * Carries one notice article: its title, add time as text, cover image reference and article URL.
 * NoticeFragment passes the URL to the web view screen when a row is tapped.
 */
package com.velriro.lxq.manager.cash.module.main.message.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 公告（商户学堂文章）
 */
public class PushBean extends SerializableBean {
    private String title;
    private String addTime;
    private String coverFoto;
    private String articleUrl;

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCoverFoto() {
        return coverFoto;
    }

    public String getArticleUrl() {
        return articleUrl;
    }
}
