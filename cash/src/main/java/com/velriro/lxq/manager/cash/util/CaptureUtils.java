/*
 * Renders a view's current drawing into a new ARGB bitmap of the view's size.
 */
package com.velriro.lxq.manager.cash.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取View为图片
 */
public class CaptureUtils {

    public static Bitmap createViewBitmap(View view) {
        // Sizes are clamped to 1, so a view not yet laid out still gives a 1x1 bitmap instead of
        // failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
