/*
 * A TextView that always reports focus. A TextView marquee runs only while the view is focused or
 * selected, so this keeps it scrolling.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
