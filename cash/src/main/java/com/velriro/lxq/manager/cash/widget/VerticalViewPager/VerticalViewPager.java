/*
 * Turns the horizontal ViewPager vertical. The pager keeps scrolling sideways, but a page
 * transformer cancels the sideways offset and moves pages by height instead. Each touch is
 * rescaled so that vertical drags reach the pager as horizontal ones.
 */
package com.velriro.lxq.manager.cash.widget.VerticalViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可竖向翻页的 ViewPager：setVertical(true) 后页面上下排列，手势的横纵坐标互换
 */
public class VerticalViewPager extends ViewPager {
    private boolean vertical;

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Turning vertical off passes null, which removes the transformer; overscroll stays off
        // either way.
        setPageTransformer(true, vertical ? new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Example: position 0.5 shifts the page back half its width and down half its
                // height, cancelling the horizontal scroll.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position >= -1 && position <= 1 ? page.getHeight() * position : 0);
            }
        } : null);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        if (vertical) {
            float w = getWidth(), h = getHeight();
            // Example: in a 400 by 800 view, a touch at (0, 800) becomes (400, 0), so a drag from
            // bottom to top reads as right to left.
            ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the mapping twice restores the original coordinates, so the event goes on
        // unchanged after interception.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
