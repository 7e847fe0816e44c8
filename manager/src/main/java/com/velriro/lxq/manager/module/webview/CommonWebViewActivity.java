/*
 * A plain web page activity; getJsBridge returns null, so no bridge object.
 */
package com.velriro.lxq.manager.module.webview;

public class CommonWebViewActivity extends BaseWebviewActivity {

	@Override
	public final JsBridge getJsBridge() {
		return null;
	}

}
