/*
 * View contract whose two methods default to no-ops, so implementers override only what they use.
 */
package com.velriro.lxq.manager.base.interfaces;

public interface BaseView {

    default void showEmpty(String error) {
    }

    default void loadImage(String url) {
    }
}
