/*
 * Connects JDLogisticsActivity to its layout: it looks up the tab layout and fragment container
 * into the activity's fields, and routes clicks on tv_mail to onViewClicked. unbind reverses this
 * and may run only once, because a second call finds the target already null and throws.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.flyco.tablayout.CommonTabLayout;

public class JDLogisticsActivity_ViewBinding implements Unbinder {
    private JDLogisticsActivity target;

    private View mailView;

    @UiThread
    public JDLogisticsActivity_ViewBinding(JDLogisticsActivity target, View source) {
        this.target = target;

        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", CommonTabLayout.class);
        target.mFragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFragment'", FrameLayout.class);
        // Kept in a field so that unbind can remove its listener. The debouncing listener below
        // ignores rapid repeat clicks.
        mailView = Utils.findRequiredView(source, R.id.tv_mail, "method 'onViewClicked'");

        mailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        JDLogisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTablayout = null;
        target.mFragment = null;

        mailView.setOnClickListener(null);
        mailView = null;
    }
}
