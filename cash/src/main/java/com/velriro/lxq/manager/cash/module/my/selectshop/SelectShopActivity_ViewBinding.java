/*
 * Connects SelectShopActivity's annotated fields and click handler to views in the inflated
 * layout. The constructor looks up each required view, stores it in the activity's fields and
 * gives iv_back, tv_right and tv_create a debouncing click listener that calls onViewClicked.
 * Those three views are kept here so unbind can detach their listeners. unbind nulls every bound
 * field and listener, and it can run only once.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.headlistview.HaveHeaderListView;

public class SelectShopActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind call sees the null and throws.
     */
    private SelectShopActivity target;
    private View viewIvBack;
    private View viewTvRight;
    private View viewTvCreate;

    @UiThread
    public SelectShopActivity_ViewBinding(final SelectShopActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mLvShop = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'mLvShop'", HaveHeaderListView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mVEmpty = Utils.findRequiredView(source, R.id.l_empty, "field 'mVEmpty'");
        // tv_create has no field in the activity. Only its click is routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_create, "method 'onViewClicked'");
        viewTvCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Because these fields become null, delayed callbacks in the activity, such as the spinner
        // stop in onRefresh, must check mSwipeLayout for null.
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mLvShop = null;
        target.mTvRight = null;
        target.mSwipeLayout = null;
        target.mVEmpty = null;

        // Removing each listener drops that view's reference to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewTvCreate.setOnClickListener(null);
        viewTvCreate = null;
    }
}
