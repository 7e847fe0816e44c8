// Stand-in for jzxiang TimePickerDialog's WheelView: shows the adapter's items around the current one; dragging or tapping a row moves it.
package com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.jzxiang.pickerview.adapters.WheelViewAdapter;
import com.jzxiang.pickerview.config.PickerConfig;

public class WheelView extends View {
    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PickerConfig defaults = new PickerConfig();
    private WheelViewAdapter adapter;
    private int current;
    private boolean cyclic;
    private float lineSpacing = 2f, downY, lastY;
    private Runnable changedListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            current = Math.max(0, Math.min(current, count() - 1));
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLineSpacing(float multiplier) {
        lineSpacing = multiplier;
        requestLayout();
    }

    public void setOnChangedListener(Runnable listener) {
        changedListener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        int count = count();
        int old = current;
        // An empty adapter sets item 0 here, and a non-cyclic index past either end is clamped.
        // The library's WheelView returns without changing the current item in both cases.
        if (count == 0) {
            current = 0;
        } else if (cyclic) {
            current = ((index % count) + count) % count;
        } else {
            current = Math.max(0, Math.min(count - 1, index));
        }
        invalidate();
        if (old != current && changedListener != null) {
            changedListener.run();
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private PickerConfig config() {
        PickerConfig c = adapter == null ? null : adapter.getConfig();
        return c == null ? defaults : c;
    }

    private float itemHeight() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config().mWheelTVSize,
                getResources().getDisplayMetrics()));
        return paint.getTextSize() * lineSpacing;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) (itemHeight() * VISIBLE), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PickerConfig c = config();
        float h = itemHeight();
        int count = count();
        paint.setColor(c.mThemeColor);
        canvas.drawLine(0, h * (VISIBLE / 2), getWidth(), h * (VISIBLE / 2), paint);
        canvas.drawLine(0, h * (VISIBLE / 2 + 1), getWidth(), h * (VISIBLE / 2 + 1), paint);
        for (int row = 0; row < VISIBLE && count > 0; row++) {
            int index = current + row - VISIBLE / 2;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text != null) {
                paint.setColor(row == VISIBLE / 2 ? c.mWheelTVSelectorColor : c.mWheelTVNormalColor);
                float y = h * row + h / 2 - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag moves one item for each full row height and has no fling or scroll
                // animation. The library's wheel scrolls smoothly and flings.
                int steps = (int) ((event.getY() - lastY) / h);
                if (steps != 0) {
                    lastY += steps * h;
                    setCurrentItem(current - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < h / 4) {
                    setCurrentItem(current + (int) (event.getY() / h) - VISIBLE / 2);
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
