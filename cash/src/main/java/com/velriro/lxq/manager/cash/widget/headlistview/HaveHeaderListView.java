/*
 * ListView that reports clicks as a section and a row rather than a flat position. It works only
 * with a CustomizeLVBaseAdapter, which it casts to on every click, and it turns each click into
 * either a header click or an item click carrying the row inside its section.
 */
package com.velriro.lxq.manager.cash.widget.headlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velriro.lxq.manager.cash.widget.headlistview.adapter.CustomizeLVBaseAdapter;

public class HaveHeaderListView extends ListView {

    public HaveHeaderListView(Context context) {
        super(context);
    }

    public HaveHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads rather than overrides the ListView method, since the listener type differs;
     * the raw position is translated on every click.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
                CustomizeLVBaseAdapter adapter = (CustomizeLVBaseAdapter) getAdapter();
                int section = adapter.getSectionForPosition(rawPosition);
                if (adapter.isSectionHeader(rawPosition)) {
                    listener.onSectionClick(parent, view, section, id);
                } else {
                    // E.g. with sections of 2 and 3 items, raw position 4 is section 1, row 0.
                    listener.onItemClick(parent, view, section, adapter.getPositionInSectionForPosition(rawPosition), id);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }
}
