/*
 * Base for list fragments with pull-to-refresh and load-more. The SwipeRefreshLayout and taps on
 * the inflated empty and error views all end in the concrete class's onRefresh. The adapter's
 * load-more request flows from onLoadMoreRequested to onLoadMore and then to loadMore, so a
 * subclass may override either hook. The inherited activity and appContext must be set before the
 * init methods run, since both are dereferenced there.
 */
package com.velriro.lxq.manager.cash.base;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;

public abstract class RefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    protected int page;
    protected View errorView, emptyView;

    /**
     * Final and fixed at 20, so every subclass pages with the same size.
     */
    protected final int pageSize = 20;

    protected void initEmptyAndErrorViews(RecyclerView rv, SwipeRefreshLayout s) {
        initSwipeRefresh(s);
        // The RecyclerView's parent is used only for layout parameters, and attachToRoot false
        // leaves the view detached.
        emptyView = activity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rv.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshFragment.this.onRefresh();
            }
        });
        errorView = activity.getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rv.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshFragment.this.onRefresh();
            }
        });
    }

    protected void initSwipeRefresh(SwipeRefreshLayout s) {
        s.setColorSchemeColors(ContextCompat.getColor(appContext, R.color.theme));
        s.setOnRefreshListener(this);
        // The spinner is not scaled, and it stops 200 pixels below the top.
        s.setProgressViewEndTarget(false, 200);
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
}
