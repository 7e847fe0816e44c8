/*
 * Single-constant enum whose get returns that same constant; it holds no state.
 */
package com.velriro.lxq.manager.base;

public enum AppTracker {
    INSTANCE;

    public AppTracker get() {
        return this;
    }
}
