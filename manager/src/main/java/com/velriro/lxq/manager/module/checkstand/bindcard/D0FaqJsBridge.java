/*
 * Implements JsBridge for D0FaqWebviewActivity, holding the activity given to its constructor;
 * annotationMethod has an empty body.
 */
package com.velriro.lxq.manager.module.checkstand.bindcard;

import com.velriro.lxq.manager.module.webview.JsBridge;

public class D0FaqJsBridge implements JsBridge {
    private D0FaqWebviewActivity activity;

    public D0FaqJsBridge(D0FaqWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void annotationMethod() {
    }
}
