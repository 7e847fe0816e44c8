/*
 * Adds no behaviour to ListView beyond the code and XML constructors.
 */
package com.velriro.lxq.manager.widget.headlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 分组列表，配合CustomizeLVBaseAdapter使用
 */
public class HaveHeaderListView extends ListView {

    public HaveHeaderListView(Context context) {
        super(context);
    }

    public HaveHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
