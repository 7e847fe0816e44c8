/*
 * Turns any bitmap passed to setImageBitmap into a circular image. It crops a square, paints a
 * filled circle into a new ARGB_8888 bitmap, then draws the cropped pixels through SRC_IN so that
 * only the circle keeps them. setImageResource decodes the resource and sends it down the same
 * path.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @ClassName: RoundedWebImageView
 * @Description: 圆角图像
 */
public class RoundedWebImageView extends ImageView {
    private int cornerX = 5;// 圆角的x轴偏移量
    private int cornerY = 5;// 圆角的y轴偏移量

    private Paint clearPaint;
    private Paint maskPaint = new Paint();

    public RoundedWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearPaint = new Paint();
        clearPaint.setXfermode(null);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        float diameter = 0;
        int imgWidth = bm.getWidth();
        int imgHeight = bm.getHeight();
        Rect src = null, dest = null;
        Bitmap rawBitmap = null;
        // Portrait and square images keep their top square; landscape images keep a horizontally
        // centred square, so a 200 × 100 image gives side 100 with src running from x 50 to 150.
        if (imgWidth <= imgHeight) {
            diameter = imgWidth / 2;
            rawBitmap = Bitmap.createBitmap(imgWidth, imgWidth, Bitmap.Config.ARGB_8888);
            src = new Rect(0, 0, imgWidth, imgWidth);
            dest = new Rect(0, 0, imgWidth, imgWidth);
        } else {
            diameter = imgHeight / 2;
            rawBitmap = Bitmap.createBitmap(imgHeight, imgHeight, Bitmap.Config.ARGB_8888);
            src = new Rect((imgWidth - imgHeight) / 2, 0, imgWidth - (imgWidth - imgHeight) / 2, imgHeight);
            dest = new Rect(0, 0, imgHeight, imgHeight);
        }
        Canvas canvas = new Canvas(rawBitmap);
        final Paint paint = new Paint();
        final RectF rectF = new RectF(dest);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // Corner radii of half the side length turn the rounded rectangle into a full circle.
        canvas.drawRoundRect(rectF, diameter, diameter, paint);

        // SRC_IN keeps the bitmap only where the circle already has alpha, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, src, dest, paint);

        super.setImageBitmap(rawBitmap);
    }

    @Override
    public void setImageResource(int resId) {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), resId);
        // A resource that cannot be decoded into a bitmap goes to the default ImageView handling,
        // without rounding.
        if (bm == null) {
            super.setImageResource(resId);
            return;
        }
        setImageBitmap(bm);
    }
}
