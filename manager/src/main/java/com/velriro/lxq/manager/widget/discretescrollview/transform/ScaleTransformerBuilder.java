/*
 * Holds the scaling DiscreteScrollView applies to its items: each child shrinks linearly from
 * minScale + scaleRange at the centre down to minScale at one item-size away.
 */
package com.velriro.lxq.manager.widget.discretescrollview.transform;

import android.view.View;

public class ScaleTransformerBuilder {
    public float maxScale = 1f;
    public final ScaleTransformer transformer = new ScaleTransformer();

    public static class ScaleTransformer {
        public float minScale = 0.8f;
        public float scaleRange = 0.2f;

        public void transformItem(View item, float position) {
            // With the defaults, position 0 gives 1.0, 0.5 gives 0.9, and 1 or more stays at 0.8;
            // the sign is ignored, so both sides shrink alike.
            float scale = minScale + scaleRange * (1f - Math.min(1f, Math.abs(position)));
            item.setScaleX(scale);
            item.setScaleY(scale);
        }
    }
}
