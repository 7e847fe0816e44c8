/*
 * Draws a small filled circle that flies along a quadratic Bezier curve from a start point to an
 * end point, then removes itself from its parent. A caller sets both positions, adds the view to a
 * ViewGroup and calls startAnimation. Each animator frame moves the view with setX/setY, so the
 * points are in the parent's coordinates.
 */
package com.velriro.lxq.manager.module.billing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velriro.lxq.manager.R;

public class ShoppingCartAnimationView extends AppCompatTextView implements ValueAnimator.AnimatorUpdateListener {

    // 当前动画的开始位置
    protected Point startPosition;
    protected Point endPosition;

    protected Context context;
    protected Paint paint;

    /**
     * Half the measured size, set in onMeasure and used as the drawn circle's radius.
     */
    protected int radius;

    public ShoppingCartAnimationView(Context context) {
        this(context, null);
    }

    public ShoppingCartAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingCartAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.home_theme_color));
        paint.setAntiAlias(true);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }


    /**
     * 贝塞尔曲线计算类
     */
    public final class BezierEvaluator implements TypeEvaluator {
        // 贝塞尔曲线控制点
        private Point controlPoint;

        public BezierEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Object evaluate(float t, Object startValue, Object endValue) {
            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;
            // 公式：B(t) = (1-t)^2 * P0 + 2t(1-t)P1 + t^2 * P2 , t∈ [0,1]
            int x = (int) ((1 - t) * (1 - t) * startPoint.x + 2 * t * (1 - t) * controlPoint.x + t * t
                    * endPoint.x);
            int y = (int) ((1 - t) * (1 - t) * startPoint.y + 2 * t * (1 - t) * controlPoint.y + t * t
                    * endPoint.y);
            return new Point(x, y);
        }
    }

    //---------------------------对外可调用方法------------------------------

    /**
     * 设置动画开始位置
     */
    public void setStartPosition(Point startPosition) {
        // Shifts the given Point 10 px up in place, so the caller's own Point object changes as
        // well.
        startPosition.y -= 10;
        this.startPosition = startPosition;
    }

    /**
     * 设置动画结束位置
     */
    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    //---------------------------核心代码------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and is always 14dp square. At densityDpi 320 that is
        // 28 px, with a radius of 14.
        int defaultSize = (int) dpToPx(14, context);
        setMeasuredDimension(defaultSize, defaultSize);
        radius = defaultSize / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画圆
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, paint);
        // The circle is drawn before the text, so any text lies on top of it.
        super.onDraw(canvas);
    }


    /**
     * 开始动画
     */
    public final void startAnimation() {
        // Does nothing until both positions have been set.
        if (null == startPosition || null == endPosition) {
            return;
        }
        // The control point sits halfway across and 100dp above the start, so the path arcs
        // upward. At densityDpi 480, start (100,500) and end (700,100) give control (400,200).
        int x = (startPosition.x + endPosition.x) / 2;
        int y = (int) (startPosition.y - dpToPx(100, context));
        // 初始化贝塞尔计算器 - 传入控制点
        BezierEvaluator evaluator = new BezierEvaluator(new Point(x, y));
        // 开始执行属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, startPosition, endPosition);
        valueAnimator.addUpdateListener(this);
        valueAnimator.setDuration(800);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //移除自己
                final ViewGroup parent = (ViewGroup) getParent();
                // The view must still be in a ViewGroup when the animation ends, because it
                // removes itself from its parent.
                parent.removeView(ShoppingCartAnimationView.this);
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        // 对自定义控件位置进行重新设置
        setX(point.x);
        setY(point.y);
        // 重新绘制视图
        invalidate();
    }

    private static float dpToPx(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi/160; for example, 14dp at densityDpi 480 becomes 42 px.
        return dp * (metrics.densityDpi / 160f);
    }
}
