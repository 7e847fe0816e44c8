/*
 * Holds the content of one share in plain mutable fields set through setters, with no checks, so
 * an unset text field reads as null and an unset shareType as 0.
 */
package com.velriro.lxq.manager.cash.util.sharesdk;

import android.graphics.Bitmap;

/**
 * 分享内容：shareType 2 为图片，其余为网页链接
 */
public class ShareItem {
    private int shareType;
    private String url;
    private String title;
    private String text;
    private String thumbPic;
    /**
     * Nothing here ties bitmap to shareType; each is set on its own, so a caller sets both to
     * match.
     */
    private Bitmap bitmap;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbPic(String thumbPic) {
        this.thumbPic = thumbPic;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
