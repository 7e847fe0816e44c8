/*
 * Callback whose three methods all default to returning null, so implementers override only the
 * ones they need.
 */
package com.velriro.lxq.manager.base.interfaces;

public interface BitmapCallback {

    default Object confirm() {
        return null;
    }

    default Object requestCrop() {
        return null;
    }

    default Object getSelectedResult() {
        return null;
    }
}
