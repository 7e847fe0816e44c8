/*
 * Clips the image to a rounded rectangle of the set radius. While the view is pressed it paints a
 * translucent overlay in the same shape, redrawing whenever the drawable state changes.
 */
package com.velriro.lxq.manager.cash.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，按下时覆盖一层按下颜色
 */
public class ShapeImageView extends ImageView {
    private final Paint pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Starts at 0, so corners stay square until setRadius is called.
     */
    private int radius;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressPaint.setColor(0x1A000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The path is rebuilt on every draw, so a size change takes effect without extra calls.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore confine the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawPath(path, pressPaint);
        }
        canvas.restore();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without this redraw the overlay would not appear or clear as the pressed state changes.
        invalidate();
    }

    public void setPressedColor(@ColorRes int resId) {
        pressPaint.setColor(getResources().getColor(resId));
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
