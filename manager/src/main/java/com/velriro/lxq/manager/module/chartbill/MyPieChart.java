/*
 * A pie chart that draws through a custom PieRenderer and claims the touch gesture once a finger
 * moves more than five pixels from where it went down. After that point the parent cannot
 * intercept the touch, so a scrolling container will not take over a drag that started on the
 * chart.
 */
package com.velriro.lxq.manager.module.chartbill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.PieChart;

public class MyPieChart extends PieChart {

	public MyPieChart(Context context) {
		super(context);

	}

	public MyPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init() {
		super.init();
		// Runs after super.init() so that it replaces the renderer set up there.
		mRenderer = new PieRenderer(this, mAnimator, mViewPortHandler);
	}

	PointF touchDownPoint = new PointF();

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownPoint.x = event.getX();
				touchDownPoint.y = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving from (10,10) to (16,10) is 6 px on x, so the parent is locked out; a move
				// of exactly 5 px is not.
				if (Math.abs(event.getX() - touchDownPoint.x) > 5 || Math.abs(event.getY() - touchDownPoint.y) > 5) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
		}
		return super.onTouchEvent(event);
	}
}
