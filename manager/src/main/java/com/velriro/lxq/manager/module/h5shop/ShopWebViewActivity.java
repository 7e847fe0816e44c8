/*
 * Reuses the H5ShopWebViewActivity web view unchanged as the target of the shop preview launch.
 */
package com.velriro.lxq.manager.module.h5shop;

import com.velriro.lxq.manager.module.webview.H5ShopWebViewActivity;

public class ShopWebViewActivity extends H5ShopWebViewActivity {
}
