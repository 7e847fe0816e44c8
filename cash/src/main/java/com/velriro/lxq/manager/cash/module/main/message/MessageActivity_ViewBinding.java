/*
 * Binds MessageActivity's tab layout and view pager fields from the given root view. It also
 * routes clicks on the back icon to onViewClicked() through a debouncing listener. unbind nulls
 * both fields and removes the listener, and it throws if called a second time.
 */
package com.velriro.lxq.manager.cash.module.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    /**
     * The back icon has no activity field, so this reference is the only way unbind can reach it
     * to remove its click listener.
     */
    private View ivBackView;

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity activity, View source) {
        this.target = activity;

        View view;
        activity.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", SlidingTabLayout.class);
        activity.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        // The description names only the method because this view is needed just for its click,
        // not stored on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTablayout = null;
        target.mViewpager = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
