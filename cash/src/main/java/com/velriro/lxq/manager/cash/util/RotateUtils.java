/*
 * Animates an arrow icon between pointing down and pointing up over 200 ms.
 */
package com.velriro.lxq.manager.cash.util;

import android.widget.ImageView;

/**
 * 箭头旋转
 */
public class RotateUtils {

    /**
     * down为true时箭头朝下（0度），否则转到朝上（180度）
     */
    public static void rotateArrow(ImageView arrow, boolean down) {
        // Rotation is absolute, so asking for the current direction again leaves the arrow still.
        arrow.animate().setDuration(200).rotation(down ? 0 : 180).start();
    }
}
