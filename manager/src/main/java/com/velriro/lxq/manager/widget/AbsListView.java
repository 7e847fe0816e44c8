/*
 * A ListView that measures itself at the full height of all its rows.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 中的列表：按全部行的高度显示
 */
public class AbsListView extends ListView {

    public AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec. It lets
        // ListView add up every row instead of filling only the given height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
