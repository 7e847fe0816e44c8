/*
 * Shrinks list items according to their distance from the centre, called from
 * DiscreteScrollView.onScrolled.
 */
package com.velriro.lxq.manager.cash.widget.discretescrollview;

import android.view.View;

/**
 * 离中心越远的条目缩得越小，最小到minScale
 */
public class ScaleTransformer {
    private float minScale = 0.8f;

    /**
     * position：条目中心到列表中心的距离与条目宽度之比
     */
    public void transformItem(View item, float position) {
        // Scale falls linearly until one item width away and stays at minScale beyond that: with
        // minScale 0.8 and position -0.5, scale is 1 - 0.2 * 0.5 = 0.9.
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
