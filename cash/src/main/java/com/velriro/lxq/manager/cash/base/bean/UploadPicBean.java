/*
 * Carries one picture-upload result through getters only; unset fields read as null and 0.
 */
package com.velriro.lxq.manager.cash.base.bean;

/**
 * 图片上传结果：服务器上的图片路径和附件id
 */
public class UploadPicBean extends SerializableBean {
    private String picPath;
    private int attachmentId;

    public String getPicPath() {
        return picPath;
    }

    public int getAttachmentId() {
        return attachmentId;
    }
}
