/*
 * Records strokes in a single Path drawn with a 10-pixel black stroke, and each touch event
 * triggers a redraw.
 */
package com.velriro.lxq.manager.module.checkstand.certificate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: the finger's strokes are drawn as lines; clear() wipes them.
 */
public class LinePathView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only by a move event, so a tap without dragging leaves it false. getTouched lets callers
     * tell an empty pad from one with at least one drawn line.
     */
    private boolean touched;

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // moveTo on touch-down starts a new subpath, so the new stroke is not joined by a line to
        // the end of the previous one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(event.getX(), event.getY());
            touched = true;
        }
        invalidate();
        // Returning true for every event, touch-down included, is what makes the view receive the
        // move events that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public void clear() {
        path.reset();
        touched = false;
        invalidate();
    }

    public boolean getTouched() {
        return touched;
    }
}
