/*
 * Opens the web view screen with a HelpCenterWebViewProvider as its JavaScript bridge.
 */
package com.velriro.lxq.manager.module.home;

import com.velriro.lxq.manager.module.webview.BaseWebview1Activity;
import com.velriro.lxq.manager.module.webview.JsBridge;

public class HelpCenterWebActivity extends BaseWebview1Activity {
    @Override
    public final JsBridge createBridge() {
        return new HelpCenterWebViewProvider(this);
    }
}
