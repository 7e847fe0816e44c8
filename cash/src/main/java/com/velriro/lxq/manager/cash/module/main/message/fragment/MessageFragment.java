/*
 * Loads payment messages page by page into a list, using the refresh and load-more hooks of its
 * base fragment. onRefresh resets the inherited page to 0 and loadMore keeps it, and both call
 * loadMessages. loadMessages replaces the rows for page 0 and appends them otherwise. page
 * advances only after a full page arrives, so the next loadMore asks for the following one.
 * Refresh and load-more each switch the other off while they run, and both callbacks switch them
 * back on.
 */
package com.velriro.lxq.manager.cash.module.main.message.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshFragment;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.message.adapter.MessageAdapter;
import com.velriro.lxq.manager.cash.module.main.message.bean.MessageBean;

import java.util.List;

/**
 * 消息：收款消息列表，每页20条，下拉刷新、上拉加载
 */
public class MessageFragment extends RefreshFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private MessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.message_fragment_list;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeLayout = rootView.findViewById(R.id.swipe_layout);
        initEmptyAndErrorViews(recyclerView, swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more is off during a refresh, so a scroll cannot start a request for a page that is
        // being reset; a full first page turns it back on.
        adapter.setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        page = 0;
        loadMessages();
    }

    @Override
    public void loadMore() {
        // Disabling the swipe layout blocks a pull-to-refresh that would reset page in the middle
        // of this load; both callbacks enable it again.
        swipeLayout.setEnabled(false);
        loadMessages();
    }

    private void loadMessages() {
        OkGo.<ResponseRoot<List<MessageBean>>>get("https://shop-api.example/v1/msgpush/msg-list")
                .tag(this)
                .params("pageNo", page)
                .params("pageSize", pageSize)
                .execute(new JsonCallback<ResponseRoot<List<MessageBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<MessageBean>>> response) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        List<MessageBean> list = response.body().getResultObj();
                        // An empty or null page ends paging. On the first page the list is cleared
                        // and the empty view shown; on later pages the loaded rows stay.
                        if (list == null || list.isEmpty()) {
                            if (page == 0) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                            }
                            adapter.loadMoreEnd();
                            return;
                        }
                        if (page == 0) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // A short page means there is no more data. Example: with pageSize 20, a
                        // page of 20 rows moves page from 0 to 1, while 7 rows ends paging.
                        if (list.size() < pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<MessageBean>>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // page is not advanced on failure, so a retried load-more asks for the
                        // same page again.
                        adapter.setEmptyView(errorView);
                        adapter.loadMoreFail();
                    }
                });
    }
}
