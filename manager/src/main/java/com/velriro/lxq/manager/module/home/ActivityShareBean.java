/*
 * Holds the parts of one share: content, title, thumbnail and page. All are Strings with plain
 * accessors and no checks, so each getter returns null until its setter has been called.
 */
package com.velriro.lxq.manager.module.home;

import com.velriro.lxq.manager.bean.BaseBean;

public class ActivityShareBean extends BaseBean {
    private String shareContent;
    private String shareTitle;
    private String shareThumbnail;
    private String sharePage;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareThumbnail() {
        return shareThumbnail;
    }

    public void setShareThumbnail(String shareThumbnail) {
        this.shareThumbnail = shareThumbnail;
    }

    public String getSharePage() {
        return sharePage;
    }

    public void setSharePage(String sharePage) {
        this.sharePage = sharePage;
    }
}
