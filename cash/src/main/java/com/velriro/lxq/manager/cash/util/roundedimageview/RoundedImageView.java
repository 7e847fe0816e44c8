/*
 * An AppCompatImageView that only forwards its two constructors; the attribute constructor lets it
 * be used in XML layouts.
 */
package com.velriro.lxq.manager.cash.util.roundedimageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundedImageView extends AppCompatImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
