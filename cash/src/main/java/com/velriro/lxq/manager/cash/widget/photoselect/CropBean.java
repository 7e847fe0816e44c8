/*
 * Carries the images to crop and the output width and height that PhotoCropActivity scales every
 * crop to, passed between screens as a serializable extra.
 */
package com.velriro.lxq.manager.cash.widget.photoselect;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

/**
 * 待裁剪的图片和裁剪后的宽高
 */
public class CropBean extends SerializableBean {
    public final List<ImageInfo> images;
    public final int width;
    public final int height;

    public CropBean(List<ImageInfo> images, int width, int height) {
        this.images = images;
        this.width = width;
        this.height = height;
    }
}
