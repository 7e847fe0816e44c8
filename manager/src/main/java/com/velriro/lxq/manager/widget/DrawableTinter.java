package com.velriro.lxq.manager.widget;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

/**
 * Shows a drawable in one flat colour (r, g, b from 0 to 255), e.g. a grey icon on a disabled card.
 */
public class DrawableTinter {

    public static void tint(ImageView imageView, float red, float green, float blue, int resId) {
        Drawable drawable = ContextCompat.getDrawable(imageView.getContext(), resId).mutate();
        drawable.setColorFilter(Color.rgb((int) red, (int) green, (int) blue), PorterDuff.Mode.SRC_IN);
        imageView.setImageDrawable(drawable);
    }
}
