/*
 * Passes a HelpCenterWebActivity to a JsBridge implementation whose only method is empty.
 */
package com.velriro.lxq.manager.module.home;

import com.velriro.lxq.manager.module.webview.JsBridge;

public class HelpCenterWebViewProvider implements JsBridge {
    private HelpCenterWebActivity activity;

    public HelpCenterWebViewProvider(HelpCenterWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Has no body, so calling it has no effect.
     */
    @Override
    public void annotationMethod() {
    }
}
