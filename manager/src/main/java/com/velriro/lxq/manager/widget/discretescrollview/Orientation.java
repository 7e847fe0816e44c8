/*
 * Scroll axes accepted by DiscreteScrollView.setOrientation.
 */
package com.velriro.lxq.manager.widget.discretescrollview;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
