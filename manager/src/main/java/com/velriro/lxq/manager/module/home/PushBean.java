/*
 * Holds one pushed article: title, article URL, a notice flag, add time and cover picture. All
 * fields are read and written through plain accessors with no checks.
 */
package com.velriro.lxq.manager.module.home;

import com.velriro.lxq.manager.bean.BaseBean;

public class PushBean extends BaseBean {
    private String title;
    private String articleUrl;
    /**
     * Defaults to false until setNotice is called.
     */
    private boolean notice;
    /**
     * A String, not a date type, so any parsing or formatting is up to the caller.
     */
    private String addTime;
    private String coverFoto;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCoverFoto() {
        return coverFoto;
    }

    public void setCoverFoto(String coverFoto) {
        this.coverFoto = coverFoto;
    }
}
