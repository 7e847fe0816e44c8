/*
 * Serializable state of one photo-grid entry. Flags record where the photo comes from and how far
 * its upload has got: local entries show localPhotoName, others have photoName turned into a path
 * by the adapter, upload marks an upload in progress and upLoadSuccess holds its result. isAddBtn
 * marks the add entry. isCover is written only by AdapterDragRecycleView during binding, so it has
 * no public setter.
 */
package com.velriro.lxq.manager.cash.widget.dragrecycleview;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 可拖动图片列表的一项：本地图片、已上传图片或末尾的添加按钮
 */
public class PhotoBean extends SerializableBean {
    private int id;
    private int photoId;
    private int threadtag;
    private String photoName;
    private String localPhotoName;
    private String title;
    private boolean isAddBtn;
    private boolean upload;
    private boolean upLoadSuccess;
    private boolean local;
    /**
     * Package-private so that the adapter can set it; true only for a non-add entry bound at
     * position 0.
     */
    boolean isCover;

    public void setId(int id) {
        this.id = id;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public int getThreadtag() {
        return threadtag;
    }

    public void setThreadtag(int threadtag) {
        this.threadtag = threadtag;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getLocalPhotoName() {
        return localPhotoName;
    }

    public void setLocalPhotoName(String localPhotoName) {
        this.localPhotoName = localPhotoName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAddBtn() {
        return isAddBtn;
    }

    public void setIsAddBtn(boolean isAddBtn) {
        this.isAddBtn = isAddBtn;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public boolean isUpLoadSuccess() {
        return upLoadSuccess;
    }

    public void setUpLoadSuccess(boolean upLoadSuccess) {
        this.upLoadSuccess = upLoadSuccess;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean getIsCover() {
        return isCover;
    }
}
