/*
 * Base activity for list screens with pull-to-refresh and paged loading. setupRecyclerView
 * configures the SwipeRefreshLayout and builds empty and error views that refresh when tapped.
 * Load-more callbacks run through onLoadMoreRequested and onLoadMore to the empty loadMore hook.
 * onRefresh is not implemented here, so concrete subclasses must supply it.
 */
package com.velriro.lxq.manager.cash.base;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;

public abstract class RefreshActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    protected int pageIndex;
    protected int pageNo;
    protected View emptyView;
    protected View errorView;

    /**
     * Needs mActivity and mContext, so call it after BaseActivity.onCreate has set them, such as
     * from initView. Both views are inflated against the list's parent only for layout params;
     * nothing here attaches them.
     */
    protected void setupRecyclerView(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        initRefreshLayout(swipeRefreshLayout);
        emptyView = mActivity.getLayoutInflater().inflate(
                R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView = mActivity.getLayoutInflater().inflate(
                R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }

    /**
     * This overload and initRefreshView only forward to setupRecyclerView, which calls the
     * one-argument initRefreshLayout, so the calls do not loop.
     */
    protected void initRefreshLayout(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        setupRecyclerView(recyclerView, swipeRefreshLayout);
    }

    protected void initRefreshView(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        setupRecyclerView(recyclerView, swipeRefreshLayout);
    }

    protected void initRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.theme));
        swipeRefreshLayout.setOnRefreshListener(this);
        // false turns off spinner scaling, and 200 is the distance in pixels where the spinner
        // rests.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
    }

    @Override
    public void onLoadMoreRequested() {
        onLoadMore();
    }

    public void onLoadMore() {
        loadMore();
    }

    public void loadMore() {
    }

    public void initListener() {
    }
}
