/*
 * Quadratic Bezier evaluator for animating PointF values. On each frame the animator's fraction
 * picks a point on the curve from start to end, bent toward the fixed control point.
 */
package com.velriro.lxq.manager.module.openbill.bean;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线的估值器
 */
public class BezierPointEvaluator implements TypeEvaluator {

    private PointF controlPoint;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }

    public BezierPointEvaluator(PointF p) {
        this.controlPoint = p;
    }

    public PointF interpolate(float fraction, PointF startValue, PointF endValue) {
        PointF point = new PointF();
        float leftFraction = 1 - fraction;
        // B(t) = (1-t)²·start + 2t(1-t)·control + t²·end; at fraction 0.5 the start, control and
        // end points are weighted 0.25, 0.5 and 0.25.
        point.x = leftFraction * leftFraction * startValue.x + 2 * fraction * leftFraction * controlPoint.x + fraction * fraction * endValue.x;
        point.y = leftFraction * leftFraction * startValue.y + 2 * fraction * leftFraction * controlPoint.y + fraction * fraction * endValue.y;
        return point;
    }
}
