/*
 * A SwitchCompat with no added behaviour; it has only the constructors needed for creating it in
 * code and inflating it from a layout.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch used in the settings rows.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
