/*
 * Turns the arrow over 200 ms to an absolute 0° when down is true, otherwise 180°, so repeated
 * calls never add up.
 */
package com.velriro.lxq.manager.utils;

import android.widget.ImageView;

/**
 * 箭头旋转：向下为0度，向上为180度
 */
public class ArrowRotator {

    public static void rotate(ImageView arrow, boolean down) {
        arrow.animate().rotation(down ? 0f : 180f).setDuration(200).start();
    }
}
