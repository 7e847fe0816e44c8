/*
 * Shows a pull-to-refresh list of checkout orders that pages in 20 at a time, and opens a detail
 * screen for a tapped order. initData wires the adapter and listeners, then calls onRefresh.
 * onRefresh resets page to 0 and onLoadMore increments it, and both go through loadData. The
 * request callback either replaces the list, appends to it, or swaps in the empty or error view.
 * onFinish stops the refresh spinner or load-more footer if either is running.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshFragment;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.codeverification.SelfLiftDetailActivity;
import com.velriro.lxq.manager.cash.module.main.codeverification.adapter.SelfLiftAdater;
import com.velriro.lxq.manager.cash.module.main.codeverification.bean.CheckoutOrderBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

public class SelfLiftFragment extends RefreshFragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private final String tag = "SelfLiftFragment";
    private SelfLiftAdater adapter;

    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refreshlay);
        initEmptyAndErrorViews(recyclerView,swipeRefreshLayout);
    }

    @Override
    public void initData() {
        adapter = new SelfLiftAdater();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the fragment's adapter field rather than the listener
                // parameter, and passes that order to the detail screen under the extra key
                // "bean".
                NameValue nameValue = new NameValue("bean", SelfLiftFragment.this.adapter.getItem(position));
                goActivity(SelfLiftDetailActivity.class,nameValue);
            }
        });

        //设置加载更多数据的监听
        adapter.setOnLoadMoreListener(this,recyclerView);
        // The first load goes through onRefresh so the spinner shows and page starts at 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Page 0 makes onSuccess and bindData replace the list instead of appending to it.
        page = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page number is zero-based and is incremented before the request, so the third page
        // is sent as pageNo=2.
        page++;
        loadData();
    }

    /**
     *
     * 请求网络数据
     */
    private void loadData() {
        // The pageSize of 20 must match the 20 that bindData uses to detect the last page.
        GetRequest<ResponseRoot<List<CheckoutOrderBean>>> request = OkGo
                .<ResponseRoot<List<CheckoutOrderBean>>>get("https://api.cardshop.example/v1/order/goods/scan-list")
                .params("pageNo", page + "")
                .params("pageSize", "20");

        request.execute(new JsonCallback<ResponseRoot<List<CheckoutOrderBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Either the pull gesture or the load-more footer may have started this request,
                // so each indicator is stopped only if it is active.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (adapter != null && adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Response<ResponseRoot<List<CheckoutOrderBean>>> response) {
                super.onError(response);
                // On failure every loaded row is cleared, including earlier pages during a
                // load-more, and the error view replaces the list.
                adapter.setNewData(null);
                adapter.setEmptyView(errorView);
            }

            @Override
            public void onSuccess(Response<ResponseRoot<List<CheckoutOrderBean>>> response) {
                if (response.body() != null && response.body().resultObj != null && response.body().resultObj.size() > 0) {
                    bindData(response.body().resultObj);
                } else {
                    // Only an empty first page switches to the empty view; an empty later page
                    // keeps the existing rows and just ends load-more.
                    if (page == 0) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }
                    adapter.loadMoreEnd();
                }
            }
        });

    }

    /**
     *
     * 加载数据到列表
     */
    private void bindData(List<CheckoutOrderBean> list){
        if (page == 0) {
            adapter.setNewData(list);
        } else if (page > 0) {
            // A short page is treated as the last one: 13 items call loadMoreEnd, while exactly 20
            // leave load-more on, and the next empty response ends it in onSuccess.
            if (list.size() < 20) {
                adapter.loadMoreEnd();
            }
            adapter.addData(list);
        }
    }

    @Override
    public int getContextResourceId() {
        return R.layout.good_order_fragment_order_continue;
    }
}
