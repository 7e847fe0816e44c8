/*
 * Declares one method that derives a URL string from an origin, a width and height, a boolean flag
 * and a suffix.
 */
package com.velriro.lxq.manager.cash.util.glide;

/**
 * 图片地址的裁剪样式
 */
public interface UrlStyle {
    String getUrl(String origin, int width, int height, boolean isPic, String suffix);
}
