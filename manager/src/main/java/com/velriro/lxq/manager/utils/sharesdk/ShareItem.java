/*
 * A mutable holder for one share's data. Its fields are package-private, so ShareHelper reads them
 * directly while code in other packages can only set them.
 */
package com.velriro.lxq.manager.utils.sharesdk;
import android.graphics.Bitmap;

public class ShareItem {
    int shareType;
    String url;
    String text;
    String title;
    String thumbPic;
    boolean activity;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbPic(String thumbPic) {
        this.thumbPic = thumbPic;
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
    }

    Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
