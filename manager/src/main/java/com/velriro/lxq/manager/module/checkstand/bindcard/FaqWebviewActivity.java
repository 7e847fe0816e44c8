/*
 * Supplies a FaqJsBridge built with this activity as the bridge that BaseWebviewActivity obtains
 * through getJsBridge.
 */
package com.velriro.lxq.manager.module.checkstand.bindcard;

import com.velriro.lxq.manager.module.webview.BaseWebviewActivity;
import com.velriro.lxq.manager.module.webview.JsBridge;

public class FaqWebviewActivity extends BaseWebviewActivity {
    @Override
    public final JsBridge getJsBridge() {
        return new FaqJsBridge(this);
    }
}
