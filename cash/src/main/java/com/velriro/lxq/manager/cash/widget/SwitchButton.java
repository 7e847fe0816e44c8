/*
 * Adds nothing to SwitchCompat beyond its two constructors, so it behaves exactly like the support
 * switch.
 */
package com.velriro.lxq.manager.cash.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
