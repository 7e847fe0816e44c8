/*
 * Tracks the goods-list filter panel: it holds references to its views and the current filter
 * choices (recommend, goodsStatus) used to redraw them. highlight and unhighlight set a TextView's
 * selected state and colour together, and the reset helpers clear one group of options at a time.
 * showPanel clears the recommend and status groups before marking the current choices, so at most
 * one option per group stays highlighted. resetSortViews closes the panel and shows the content
 * area again. context supplies the colours, so it must be assigned before any highlight call.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

/**
 * 商品管理-筛选面板
 */
public class FilterPanel {
    Context context;
    TextView goodsNumView, sellOutSoonView, sellOutSoonTipView, sellOutView, sellOutTipView, hotSellView, unsalableView;
    View saleDay7Line, saleDay30Line;
    TextView saleDay7View, saleDay30View, filterView, recommendView, normalView, inSaleView, alreadyDownView;
    LinearLayout contentLayout, filterLayout, hotSellTipLayout;
    ImageView addView;
    int queryType;
    int innerType;
    /**
     * 1 selects the recommended option and 0 the normal one; any other value highlights neither.
     */
    int recommend;
    /**
     * "sale" maps to the in-sale option and "stock" to the taken-down option; null or any other
     * text highlights neither.
     */
    String goodsStatus;

    /**
     * Selected state and colour always change together, so the two stay in step.
     */
    void highlight(TextView view) {
        view.setSelected(true);
        view.setTextColor(ContextCompat.getColor(context, R.color.theme));
    }

    void unhighlight(TextView view) {
        view.setSelected(false);
        view.setTextColor(ContextCompat.getColor(context, R.color.text_content));
    }

    void resetTypeViews() {
        unhighlight(sellOutSoonView);
        unhighlight(sellOutView);
        unhighlight(hotSellView);
        unhighlight(unsalableView);
    }

    void resetQuantityViews() {
        unhighlight(recommendView);
        unhighlight(normalView);
    }

    void resetStatusViews() {
        unhighlight(inSaleView);
        unhighlight(alreadyDownView);
    }

    /**
     * Hides the filter layout, shows the content and add button again, and drops the filter
     * button's highlight.
     */
    void resetSortViews() {
        filterLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        addView.setVisibility(View.VISIBLE);
        unhighlight(filterView);
    }

    /**
     * For example, recommend = 1 and goodsStatus = "stock" leave recommendView and alreadyDownView
     * highlighted and the other two cleared.
     */
    void showPanel() {
        highlight(filterView);
        resetQuantityViews();
        resetStatusViews();
        if (recommend == 1) {
            highlight(recommendView);
        } else if (recommend == 0) {
            highlight(normalView);
        }
        if ("sale".equals(goodsStatus)) {
            highlight(inSaleView);
        } else if ("stock".equals(goodsStatus)) {
            highlight(alreadyDownView);
        }
    }

    /**
     * 0 shows the goods count, 1 and 2 their own tips, 3 or 4 the hot-sell tip layout; any other
     * value hides all four.
     */
    void applyQueryType(int type) {
        goodsNumView.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        sellOutSoonTipView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        sellOutTipView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        hotSellTipLayout.setVisibility(type == 3 || type == 4 ? View.VISIBLE : View.GONE);
    }

    void selectSaleDay(TextView view, View line) {
        highlight(view);
        line.setVisibility(View.VISIBLE);
    }

    void deselectSaleDay(TextView view, View line) {
        unhighlight(view);
        // INVISIBLE rather than GONE keeps the underline's space, so the row does not shift when
        // the selection moves.
        line.setVisibility(View.INVISIBLE);
    }
}
