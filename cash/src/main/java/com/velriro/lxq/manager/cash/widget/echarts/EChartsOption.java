/*
 * Builds ECharts option objects that EChartsView renders.
 */
package com.velriro.lxq.manager.cash.widget.echarts;

import com.github.abel533.echarts.code.Orient;
import com.github.abel533.echarts.code.X;
import com.github.abel533.echarts.data.PieData;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Pie;

public class EChartsOption {

    /**
     * 环形饼图：每块一种颜色，图例竖排在右侧
     */
    public static GsonOption getPieChartOptions(PieData[] datas, String[] colors) {
        GsonOption option = new GsonOption();
        // Colours are applied to the slices in order, and the legend gets one name per slice in
        // the same order.
        option.color((Object[]) colors);
        option.legend().orient(Orient.vertical).x(X.right);
        for (PieData data : datas) {
            option.legend().data(data.getName());
        }
        Pie pie = new Pie();
        // The inner and outer radius make the chart a ring; centring it at 30% of the width leaves
        // the right side free for the legend.
        pie.radius("45%", "70%").center("30%", "50%").data((Object[]) datas);
        option.series(pie);
        return option;
    }
}
