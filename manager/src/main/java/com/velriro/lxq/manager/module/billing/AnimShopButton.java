/*
 * A right-aligned stepper made of three square text views: minus, count and plus. Each view is
 * twice getRadius on a side. The click handlers change the value through setCount, which keeps the
 * text and visibility in step, and then pass the new value to the optional NumChangeListener. At
 * zero, minus and count are INVISIBLE rather than GONE, so they still keep their space.
 */
package com.velriro.lxq.manager.module.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

/**
 * 加减购物按钮：数量为0时只显示加号
 */
public class AnimShopButton extends LinearLayout {

    private final TextView minusView, countView, plusView;
    private int count;
    private NumChangeListener listener;

    public AnimShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        minusView = addButton(context, "-", R.drawable.billing_btn_minus);
        countView = addButton(context, "0", 0);
        plusView = addButton(context, "+", R.drawable.billing_btn_plus);
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops the count going below zero. The listener gets the value after
                // the change, so 2 becomes 1 and onRemove(1) is called.
                if (count > 0) {
                    setCount(count - 1);
                    if (listener != null) listener.onRemove(count);
                }
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound here, and onAdd gets the new value, so a first tap
                // reports 1.
                setCount(count + 1);
                if (listener != null) listener.onAdd(count);
            }
        });
        // This runs after all three views exist, so setCount can hide minus and count for the
        // starting zero.
        setCount(0);
    }

    private TextView addButton(Context context, String text, int background) {
        TextView view = new TextView(context);
        // With density 2.0 the radius is 24 px, so each view is 48 by 48 px.
        int size = getRadius() * 2;
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        // A background of 0 means none, which is what the count view passes.
        if (background != 0) view.setBackgroundResource(background);
        addView(view, new LayoutParams(size, size));
        return view;
    }

    public int getRadius() {
        return (int) (12 * getResources().getDisplayMetrics().density);
    }

    /**
     * The listener is not called here, so setting the value from code stays silent. Negative
     * values are stored as given and hide minus and count, just as zero does.
     */
    public void setCount(int count) {
        this.count = count;
        countView.setText(String.valueOf(count));
        minusView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        countView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
    }

    public void setNumChangeListener(NumChangeListener listener) {
        this.listener = listener;
    }
}
