/*
 * Scales a bitmap to a target width while keeping its aspect ratio.
 */
package com.velriro.lxq.manager.cash.util;

import android.graphics.Bitmap;

/**
 * 图片缩放
 */
public class BitmapUtils {

    /**
     * 按宽度等比缩放，recycle为true时回收原图
     */
    public static Bitmap resizeToWidth(Bitmap bitmap, float width, boolean recycle) {
        // A 400x300 bitmap scaled to width 200 gets height 150. The height is kept at 1 px or more
        // so that it is never zero.
        int height = Math.round(bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) width, Math.max(height, 1), true);
        // Only recycled if a new bitmap was actually made, since the result may be the source
        // itself.
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
