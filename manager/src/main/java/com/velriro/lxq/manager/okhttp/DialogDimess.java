/*
 * Single-method interface whose implementers supply dismissDialog, which takes no arguments.
 */
package com.velriro.lxq.manager.okhttp;

public interface DialogDimess {

    void dismissDialog();
}
