// Stand-in for FlycoTabLayout 2.x CommonTabLayout: tabs with icon, title and badge over a fragment container; the current tab's fragment is shown, the others hidden.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

/**
 * No indicator is drawn under the current tab, unlike the library's default style.
 */
public class CommonTabLayout extends FrameLayout {
    /**
     * The title colours are fixed, while the library reads selected and unselected text colours
     * from its layout attributes.
     */
    private static final int SELECTED = 0xFF333333, NORMAL = 0xFF999999;
    private final LinearLayout tabs;
    private ArrayList<CustomTabEntity> entities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes reach only FrameLayout, and none of the library's styling attributes are
     * read.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        this.entities = tabEntities;
        this.fragments = fragments;
        fragmentManager = fa.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            ft.add(containerViewId, f).hide(f);
        }
        ft.commit();
        tabs.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            tabs.addView(createTab(i), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        current = -1;
        setCurrentTab(0);
    }

    private View createTab(final int position) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ImageView(context));
        TextView title = new TextView(context);
        title.setText(entities.get(position).getTabTitle());
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        tab.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MsgView msg = new MsgView(context);
        msg.setVisibility(GONE);
        tab.addView(msg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        tab.setOnClickListener(v -> {
            if (current != position) {
                setCurrentTab(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            } else if (listener != null) {
                listener.onTabReselect(position);
            }
        });
        return tab;
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= tabs.getChildCount()) {
            return;
        }
        current = currentTab;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            boolean selected = i == currentTab;
            LinearLayout content = (LinearLayout) ((FrameLayout) tabs.getChildAt(i)).getChildAt(0);
            CustomTabEntity e = entities.get(i);
            ((ImageView) content.getChildAt(0)).setImageResource(selected ? e.getTabSelectedIcon() : e.getTabUnselectedIcon());
            ((TextView) content.getChildAt(1)).setTextColor(selected ? SELECTED : NORMAL);
        }
        if (fragmentManager != null && currentTab < fragments.size()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentTab) {
                    ft.show(fragments.get(i));
                } else {
                    ft.hide(fragments.get(i));
                }
            }
            ft.commit();
        }
    }

    public int getCurrentTab() {
        return current;
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public MsgView getMsgView(int position) {
        return (MsgView) ((FrameLayout) tabs.getChildAt(position)).getChildAt(1);
    }

    public void showMsg(int position, int num) {
        MsgView msg = getMsgView(position);
        // The number is always shown as written, whereas the library shows a dot for zero or less
        // and caps large counts.
        msg.setText(String.valueOf(num));
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        getMsgView(position).setVisibility(GONE);
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msg = getMsgView(position);
        float density = getResources().getDisplayMetrics().density;
        LayoutParams lp = (LayoutParams) msg.getLayoutParams();
        lp.leftMargin = (int) ((16 + leftPadding) * density);
        lp.topMargin = (int) (bottomPadding * density);
        msg.setLayoutParams(lp);
    }
}
