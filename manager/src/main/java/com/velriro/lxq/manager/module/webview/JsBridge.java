/*
 * Interface declaring a single no-argument method, annotationMethod, that returns nothing.
 */
package com.velriro.lxq.manager.module.webview;

public interface JsBridge {
    void annotationMethod();
}
