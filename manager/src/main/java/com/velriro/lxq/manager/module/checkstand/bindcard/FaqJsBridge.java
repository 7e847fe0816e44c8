/*
 * Same shape as D0FaqJsBridge but bound to FaqWebviewActivity: it stores that activity and leaves
 * annotationMethod empty.
 */
package com.velriro.lxq.manager.module.checkstand.bindcard;

import com.velriro.lxq.manager.module.webview.JsBridge;

public class FaqJsBridge implements JsBridge {
    private FaqWebviewActivity activity;

    public FaqJsBridge(FaqWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void annotationMethod() {
    }
}
