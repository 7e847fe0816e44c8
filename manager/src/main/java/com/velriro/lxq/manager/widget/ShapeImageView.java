/*
 * Image view that clips its drawable to a rounded rectangle or a circle, then draws an optional
 * border and a press overlay on top. onDraw converts the drawable with toBitmap and stretches it
 * to the view size inside an offscreen layer masked by the shape. It restores that layer before
 * painting the border and the overlay. onTouchEvent raises the overlay's alpha on ACTION_DOWN and
 * clears it on release, relying on the clickable flag that the constructor and setShapeType tie to
 * shapeType. With shapeType NONE, ImageView draws normally.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.utils.ScreenUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 因为ImageView不具有shape功能
 * 这是用ImageView实现的具有不同形状{@link ShapeType}，边框颜色的ImageView
 *
 */
public class ShapeImageView extends ImageView {

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private int borderColor=436207616;
    private int borderWidth = 0;
    private int radius = 0;
    private int shapeType = ShapeType.NONE;
    /**
     * These are copied in onSizeChanged, so they stay zero until the first layout; onDraw uses
     * them for the layer bounds and the circle's centre and radius.
     */
    private int viewWidth, viewHeight;

    /**
     * 不设置pressedColor且pressAlpha的值为非正数时，将不进行按下效果的设置
     */
    private float pressedAlpha = .1f;
    private int pressedColor=436207616;

    private Paint pressPaint;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageViewStyle);
            // Attributes are read by position 0 to 5 in the ShapeImageViewStyle declaration;
            // border width and radius arrive already in pixels, and pressedAlpha is clamped to at
            // most 1.
            borderWidth = ta.getDimensionPixelOffset(0, borderWidth);
            borderColor = ta.getColor(1, borderColor);
            radius = ta.getDimensionPixelOffset(2, radius);
            pressedAlpha = ta.getFloat(3, pressedAlpha);
            if (pressedAlpha>1){
                pressedAlpha=1;
            }
            pressedColor = ta.getColor(4, pressedColor);
            shapeType = ta.getInteger(5, shapeType);
            ta.recycle();
        }

        // A clickable view keeps receiving the touch sequence after ACTION_DOWN, which the overlay
        // needs in order to be cleared on ACTION_UP.
        setClickable(shapeType == ShapeType.NONE ? false : true);

        pressPaint = new Paint();
        pressPaint.setAntiAlias(true);
        pressPaint.setStyle(Paint.Style.FILL);
        pressPaint.setColor(pressedColor);
        // The overlay stays invisible until a press; setAlpha comes after setColor because
        // setColor also replaces the alpha with the colour's own.
        pressPaint.setAlpha(0);
        pressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        setDrawingCacheEnabled(true);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (shapeType == ShapeType.NONE) {
            super.onDraw(canvas);
            return;
        }

        if (getDrawable() == null) {
            return; // no drawable set
        }

        if (getWidth() == 0 || getHeight() == 0) {
            return; // nothing to draw (empty bounds)
        }

        // 根据getDrawale生成Bitmap对象
        Bitmap b = toBitmap(getDrawable());
        if (b == null) {
            return;
        }

        /**
         * 先用Paint对象画出形状区域
         */
        Paint paint1 = new Paint();
        paint1.setColor(Color.WHITE);
        paint1.setAntiAlias(true);

        /**
         * 开启draw Layer
         * 第二个参数是图层画布的大小
         */
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        if (shapeType == ShapeType.RECTANGLE) {
            canvas.drawRoundRect(new RectF(borderWidth/2, borderWidth/2, getWidth()-(borderWidth/2), getHeight()-(borderWidth/2)), radius, radius, paint1);
            // 画出圆角矩形的区域，一旦xfermode设置为SRC_IN，此区域之外图像都将被遮盖。
        }else{
            // The mask radius is half the width minus the full border, while the border stroke is
            // centred at (width - border) / 2, so the stroke covers exactly the ring the mask
            // leaves out: a width of 100 and a border of 10 give an image radius of 40 and a
            // stroke from 40 to 50.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - borderWidth, paint1);
            // 画出圆形的区域，一旦xfermode设置为SRC_IN，此区域之外图像都将被遮盖。
        }

        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 使用SRC_IN模式源图像和目标图像中相交的部分会被显示，其他的都被隐藏
        float scaleWidth = ((float) getWidth()) / b.getWidth();
        // Separate x and y factors stretch the bitmap to fill the view without keeping its aspect
        // ratio; a 100 × 50 bitmap in a 200 × 200 view is scaled by 2 and 4.
        float scaleHeight = ((float) getHeight()) / b.getHeight();
        /**
         * 将原b对象缩放为与控件宽高相同的新对象pic
         */
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 缩放
        Bitmap pic = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

        canvas.drawBitmap(pic, 0, 0, paint1);

        /**
         * 恢复canvas
         */
        canvas.restore();

        // The layer is restored first, so the border and overlay are drawn unmasked on the view
        // canvas, over the image edge.
        if (borderWidth > 0) {
            // 画边框
            Paint paint = new Paint();
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setAntiAlias(true);
            if (shapeType == ShapeType.RECTANGLE) {
                // A stroke is centred on its path, so insetting the rectangle by half the border
                // width keeps the whole stroke inside the view bounds.
                canvas.drawRoundRect(new RectF(borderWidth/2, borderWidth/2, getWidth()-(borderWidth/2), getHeight()-(borderWidth/2)), radius, radius, paint);
            }else{
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth - borderWidth) / 2, paint);
            }
        }

        //按下效果
        if (shapeType == ShapeType.RECTANGLE) {
            canvas.drawRoundRect(new RectF(1, 1, viewWidth - 1, viewHeight - 1), radius, radius, pressPaint);
        }else{
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, pressPaint);
        }

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The fractional alpha is converted to the 0–255 range, so the default 0.1 gives
                // 25.
                pressPaint.setAlpha((int) (pressedAlpha * 255));
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                // UP, CANCEL and any action other than DOWN or MOVE clear the overlay; MOVE leaves
                // it shown while the finger stays down.
                pressPaint.setAlpha(0);
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * drawable转换成bitmap
     * 当drawable为ColorDrawable时bitmap为1x1大小的bitmap
     */
    private static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                return bitmapDrawable.getBitmap();
            }
            if (drawable instanceof ColorDrawable) {
                // A colour drawable fills a 1 × 1 bitmap, which onDraw then stretches into a solid
                // fill of the view.
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                // A drawable without an intrinsic size reports -1, so taking the max with 1 keeps
                // createBitmap from receiving a non-positive size.
                bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * 更新边框颜色
     *
     * @param resId res id
     */
    public void setBorderColor(@ColorRes int resId) {
        borderColor = getResources().getColor(resId);
        invalidate();
    }

    /**
     * 更新边框宽度
     */
    public void setBorderWidth(int borderWidth) {
        // The value is stored after passing through ScreenUtils.dpToPx, whereas the XML value is
        // taken as a pixel offset.
        this.borderWidth = ScreenUtils.dpToPx(getContext(), borderWidth);
        invalidate();
    }


    /**
     * 更新按下时的透明度
     */
    public void setPressedAlpha(float pressedAlpha) {
        // This takes effect only at the next ACTION_DOWN, where it is copied into pressPaint.
        this.pressedAlpha = pressedAlpha;
    }

    /**
     * 更新按下的颜色
     */
    public void setPressedColor(@ColorRes int resId) {
        this.pressedColor = getResources().getColor(resId);
        pressPaint.setColor(pressedColor);
        // setColor also sets the alpha, so it is reset to 0 to keep the overlay hidden until the
        // next press.
        pressPaint.setAlpha(0);
        invalidate();
    }

    /**
     * 更新圆角大小
     */
    public void setRadius(int radius) {
        this.radius = ScreenUtils.dpToPx(getContext(), radius);
        invalidate();
    }

    /**
     * 更新形状
     */
    public void setShapeType(@ShapeType int aShapeType) {
        this.shapeType = aShapeType;
        setClickable(shapeType == ShapeType.NONE ? false : true);
        invalidate();
    }

    /**
     * 不同形状
     */
    @IntDef({ShapeType.NONE, ShapeType.RECTANGLE, ShapeType.CIRCLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShapeType {
        // These values match the integer read from attribute index 5 and are compared directly in
        // onDraw, where any value other than NONE or RECTANGLE is drawn as a circle.
        int NONE = 0;
        int RECTANGLE = 1;
        int CIRCLE = 2;
    }

}
