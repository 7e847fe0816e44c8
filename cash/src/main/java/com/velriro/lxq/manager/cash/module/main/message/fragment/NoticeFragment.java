/*
 * Loads notice articles page by page into a list and opens the tapped one in a web view. It
 * follows the same paging path as the payment message list: onRefresh resets page to 0, loadMore
 * keeps it, and loadNotices replaces or appends rows. page advances only after a full page
 * arrives. The swipe layout and load-more are each switched off while the other kind of load runs,
 * and both callbacks turn them back on.
 */
package com.velriro.lxq.manager.cash.module.main.message.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshFragment;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.message.adapter.NoticeAdapter;
import com.velriro.lxq.manager.cash.module.main.message.bean.PushBean;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;

import java.util.List;

/**
 * 公告：商户学堂公告列表，点击打开文章，每页20条，下拉刷新、上拉加载
 */
public class NoticeFragment extends RefreshFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private NoticeAdapter adapter;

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
        adapter = new NoticeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The item is taken from the adapter at the clicked position, so the URL belongs
                // to the row as currently shown; it is passed under the "params-url" key.
                openActivity(CommonWebViewActivity.class, new NameValue("params-url", adapter.getItem(position).getArticleUrl()));
            }
        });
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more is off while refreshing, so no scroll-triggered request uses a page that is
        // being reset to 0.
        adapter.setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        page = 0;
        loadNotices();
    }

    @Override
    public void loadMore() {
        // The swipe layout is disabled so a pull cannot reset page during this load.
        swipeLayout.setEnabled(false);
        loadNotices();
    }

    private void loadNotices() {
        // This request differs from the message list only in its endpoint and the fixed isNotice
        // value "1".
        OkGo.<ResponseRoot<List<PushBean>>>get("https://shop-api.example/v1/school/find-home-article-new")
                .tag(this)
                .params("pageNo", page)
                .params("pageSize", pageSize)
                .params("isNotice", "1")
                .execute(new JsonCallback<ResponseRoot<List<PushBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<PushBean>>> response) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        List<PushBean> list = response.body().getResultObj();
                        // An empty or null page ends paging. Only on the first page is the list
                        // cleared and the empty view shown.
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
                        // A page shorter than pageSize ends paging. Example: with pageSize 20, 20
                        // rows moves page from 0 to 1, while 5 rows stops loading.
                        if (list.size() < pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<PushBean>>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // The error view is set and load-more marked failed without changing page,
                        // so a retry asks for the same page.
                        adapter.setEmptyView(errorView);
                        adapter.loadMoreFail();
                    }
                });
    }
}
