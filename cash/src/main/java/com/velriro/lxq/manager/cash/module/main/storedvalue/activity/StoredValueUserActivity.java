/*
 * Shows a paged list of OfflineOutletBean records loaded from a remote endpoint, with
 * pull-to-refresh and scroll-to-load-more. initData calls onRefresh, which resets the inherited
 * pageNo to 0, while onLoadMore keeps pageNo as it is. Both then call requestOutlets, whose
 * callback replaces the adapter data on page 0 and appends it on later pages. pageNo advances only
 * after a full page of 20, so a short page ends paging. Refresh and load-more each switch the
 * other off until the callback runs, so the two are not started together.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.offlineoutlet.OfflineOutletBean;
import com.velriro.lxq.manager.cash.module.main.storedvalue.adapter.StoredValueUserAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

//储值用户
public class StoredValueUserActivity extends RefreshActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.root)
    FrameLayout root;
    private StoredValueUserAdapter adapter;
    /**
     * Starts empty and is handed to the adapter. Each successful response reassigns this field to
     * the page just received, so it holds the latest page rather than the whole list.
     */
    private List<OfflineOutletBean> outletList = new ArrayList<>();

    @Override
    public void onLoadMore() {
        // Turning swipe off keeps a refresh from resetting pageNo while this page's request is in
        // flight. Both the success and error paths turn it back on.
        swipeLayout.setEnabled(false);
        swipeLayout.setRefreshing(false);
        requestOutlets();
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_member_manage_activity_title);
        initRefreshView(recyclerView, swipeLayout);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new StoredValueUserAdapter(outletList);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during a refresh and is turned back on only when a full first
        // page arrives.
        adapter.setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        // With pageNo at 0, the success path calls setNewData instead of appending.
        pageNo = 0;
        requestOutlets();
    }

    private void requestOutlets() {
        // pageSize 20 must match the 20 the callback tests to decide whether more pages exist.
        GetRequest<ResponseRoot<List<OfflineOutletBean>>> request = OkGo.<ResponseRoot<List<OfflineOutletBean>>>get(
                "https://shopapi.example/api/goods/site/list-shop-site")
                .tag(this)
                .params("pageNo", pageNo)
                .params("pageSize", 20);
        request.execute(new JsonCallback<ResponseRoot<List<OfflineOutletBean>>>() {
            @Override
            public void onSuccess(Response<ResponseRoot<List<OfflineOutletBean>>> response) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                StoredValueUserActivity.this.outletList = response.body().getResultObj();
                if (StoredValueUserActivity.this.outletList != null && StoredValueUserActivity.this.outletList.size() > 0) {
                    // Fewer than 20 rows marks the last page. The rows are shown, and loadMoreEnd
                    // stops further loads without advancing pageNo.
                    if (StoredValueUserActivity.this.outletList.size() < 20) {
                        //到最后一页了
                        if (pageNo == 0) {
                            adapter.setNewData(outletList);
                        } else {
                            adapter.addData(outletList);
                        }
                        adapter.loadMoreEnd();
                    } else {
                        if (pageNo == 0) {
                            adapter.setNewData(outletList);
                        } else {
                            adapter.addData(outletList);
                        }
                        // For example, with 45 rows, pages 0 and 1 each return 20 and move pageNo
                        // to 1 and then 2. Page 2 returns 5, which are appended, and paging ends.
                        pageNo++;
                        adapter.loadMoreComplete();
                        adapter.setEnableLoadMore(true);
                    }
                } else {
                    // A null or empty page 0 clears the list and shows the empty view. An empty
                    // later page only ends paging and keeps the rows already shown.
                    if (pageNo == 0) {
                        adapter.setNewData(outletList);
                        adapter.setEmptyView(emptyView);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Response<ResponseRoot<List<OfflineOutletBean>>> response) {
                super.onError(response);
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(true);
                // On failure the list shows the error view, and the load-more footer is marked as
                // failed.
                adapter.setEmptyView(errorView);
                adapter.loadMoreFail();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getContextResourceId() {
        return R.layout.stored_value_user_activity;
    }
}
