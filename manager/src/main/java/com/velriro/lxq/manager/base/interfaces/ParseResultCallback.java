/*
 * Request lifecycle callback with start and end hooks and separate outcomes for a parsed result, a
 * network error and a parse error. BaseFragment passes its request code as the type to onParsed.
 */
package com.velriro.lxq.manager.base.interfaces;

public interface ParseResultCallback {

    void onRequestStart();

    void onRequestEnd();

    void onParsed(Object o, int type);

    void onNetError(Object o, int type);

    void onParseError(Object o, int type);
}
