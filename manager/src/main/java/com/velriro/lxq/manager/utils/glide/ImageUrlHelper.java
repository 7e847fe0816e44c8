/*
 * Builds a resized-image URL by appending an image-processing query to the plain address.
 */
package com.velriro.lxq.manager.utils.glide;

/**
 * 图片地址：按尺寸取缩略图
 */
public class ImageUrlHelper {

    private static final ImageUrlHelper instance = new ImageUrlHelper();

    public static ImageUrlHelper getInstance() {
        return instance;
    }

    public String getThumbnailUrl(String url, int width, int height, boolean crop) {
        // For "a.jpg", 200, 100 and crop true, this gives
        // "a.jpg?x-oss-process=image/resize,m_fill,w_200,h_100". Crop false uses m_lfit instead.
        return url + "?x-oss-process=image/resize,m_" + (crop ? "fill" : "lfit") + ",w_" + width + ",h_" + height;
    }
}
