/*
 * Holds the picture path and an attachment id. The attachment id is a string, while the inherited
 * BaseBean id is an int, so the two are separate values.
 */
package com.velriro.lxq.manager.bean;

/**
 * 图片上传结果：服务器上的图片路径
 */
public class UploadPicBean extends BaseBean {
    private String picPath;
    private String attachmentId;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }
}
