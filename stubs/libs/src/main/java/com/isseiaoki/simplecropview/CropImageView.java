// Stand-in for SimpleCropView's CropImageView: shows the image with a centred crop frame of the set ratio (or a circle) and crops the image's bitmap to it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /**
     * Only two crop modes exist here; the library's enum also has fixed ratios, square, free and
     * others.
     */
    public enum CropMode { CIRCLE, CIRCLE_SQUARE }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode cropMode;
    private int ratioX = 1, ratioY = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX > 0 && ratioY > 0) {
            cropMode = null;
            this.ratioX = ratioX;
            this.ratioY = ratioY;
            invalidate();
        }
    }

    /**
     * The frame is always the largest centred rectangle of the ratio and cannot be moved or
     * resized, whereas the library lets the user drag and scale it with handles.
     */
    private RectF frame(float width, float height) {
        float rx = cropMode == null ? ratioX : 1, ry = cropMode == null ? ratioY : 1;
        float w = width, h = width * ry / rx;
        if (h > height) {
            h = height;
            w = height * rx / ry;
        }
        return new RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
    }

    private Bitmap sourceBitmap() {
        Drawable d = getDrawable();
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(c);
        return b;
    }

    public Bitmap getCroppedBitmap() {
        Bitmap src = sourceBitmap();
        if (src == null) {
            return null;
        }
        RectF f = frame(src.getWidth(), src.getHeight());
        Bitmap cropped = Bitmap.createBitmap(src, Math.round(f.left), Math.round(f.top),
                Math.max(1, Math.round(f.width())), Math.max(1, Math.round(f.height())));
        // CIRCLE_SQUARE returns the square crop uncut, as the library does: it shows a circle but
        // returns a square.
        if (cropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawOval(new RectF(0, 0, circle.getWidth(), circle.getHeight()), p);
        return circle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF f = frame(d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        m.mapRect(f);
        Path outside = new Path();
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropMode == null) {
            outside.addRect(f, Path.Direction.CCW);
        } else {
            outside.addOval(f, Path.Direction.CCW);
        }
        Paint dim = new Paint();
        dim.setColor(0xBB000000);
        canvas.drawPath(outside, dim);
        if (cropMode == null) {
            canvas.drawRect(f, framePaint);
        } else {
            canvas.drawOval(f, framePaint);
        }
    }
}
