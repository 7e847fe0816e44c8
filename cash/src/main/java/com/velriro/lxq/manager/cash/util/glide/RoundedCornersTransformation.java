/*
 * A Glide bitmap transformation that redraws the source into a pooled ARGB_8888 bitmap of the same
 * size. Only a rounded rectangle, inset by the margin, is painted, and everything outside it stays
 * transparent. Radius and margin feed the disk cache key, equals and hashCode together, so Glide
 * treats instances with equal values as the same transformation.
 */
package com.velriro.lxq.manager.cash.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角图片
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result always keeps the source's width and
        // height.
        int width = toTransform.getWidth(), height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Needed because the corners and margin are left unpainted and must show as transparent.
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader draws source pixels at their own coordinates, so the picture is cropped, not
        // scaled. Example: a 200x100 source with margin 10 and radius 8 draws from (10,10) to
        // (190,90) with 8-pixel corners.
        new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and margin are appended as decimal text, e.g. radius 8 and margin 10 add "810",
        // so changing either value changes the cache key.
        messageDigest.update(("RoundedCornersTransformation" + radius + margin).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // Uses the same string as the disk cache key, so instances that are equal also hash
        // equally.
        return ("RoundedCornersTransformation" + radius + margin).hashCode();
    }
}
