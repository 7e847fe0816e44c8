/*
 * WebView that draws ECharts charts: it loads the bundled page on creation and passes each option
 * as JSON to that page's loadEcharts function.
 */
package com.velriro.lxq.manager.cash.widget.echarts;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.github.abel533.echarts.json.GsonOption;

/**
 * 加载 assets/echarts.html，由 loadEcharts(option) 绘制图表
 */
public class EChartsView extends WebView {

    public EChartsView(Context context) {
        this(context, null);
    }

    public EChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        loadUrl("file:///android_asset/echarts.html");
    }

    public void refreshEChartsWithOption(GsonOption option) {
        if (option == null) {
            return;
        }
        // The option's JSON text becomes the argument of a javascript: URL run in the loaded page.
        loadUrl("javascript:loadEcharts(" + option.toString() + ")");
    }
}
