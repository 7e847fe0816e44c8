/*
 * Draws pie charts exactly as MPAndroidChart's PieChartRenderer does, overriding nothing.
 */
package com.velriro.lxq.manager.module.chartbill;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 饼图渲染器
 */
public class PieRenderer extends PieChartRenderer {

    /**
     * Its one constructor takes a MyPieChart, which must be a PieChart in order to reach the base
     * constructor.
     */
    public PieRenderer(MyPieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
