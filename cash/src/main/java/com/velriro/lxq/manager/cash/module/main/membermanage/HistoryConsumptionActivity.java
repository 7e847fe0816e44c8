/*
 * Shows one member's consumption history as a paged list, with a header that holds the payment
 * count and the cumulative amount. initData reads the member from the intent extra "bean" and
 * calls onRefresh, which sets pageNo to 0 and calls loadHistory. loadHistory requests that page
 * with memCode, pageNo and pageSize. On success, showHistory either replaces or appends the rows.
 * Later pages come from loadMore, which raises pageNo, and onError lowers it again. pageNo is the
 * shared cursor between these methods. onRefresh uses swipeLayout and the adapter, so initView
 * must run before initData starts a load.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.billflow.BillDetailActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.BillDetailRefundActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.HistoryConsumptionAdater;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.HistoryConsumptionBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberInfoBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 历史消费
 */

public class HistoryConsumptionActivity extends RefreshActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Page size sent to the server, and also the test for the last page: any page with fewer than
     * 20 rows ends load-more.
     */
    protected final int pageSize = 20;

    /**
     * Set only in initData when the extra is a MemberInfoBean. loadHistory dereferences it, so it
     * must be set before any load.
     */
    private MemberInfoBean memberInfo;
    /**
     * Header views, created in initRecyclerView and written only when page 0 arrives.
     */
    private TextView tvNumber, tvConsumption;
    private  HistoryConsumptionAdater adapter;

    @Override
    public int getContextResourceId() {
        return R.layout.member_manage_activity_history_consumption;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_member_detail_activity_history);
        initRefreshLayout(recyclerView,swipeLayout);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The header is added to the adapter at index 0, so it sits above the rows and scrolls
        // with them.
        View headView = getLayoutInflater().inflate(R.layout.member_manage_activity_history_consumption_head, null);
        tvNumber = headView.findViewById(R.id.tv_number);
        tvConsumption = headView.findViewById(R.id.tv_consumption);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new HistoryConsumptionAdater();
        adapter.addHeaderView(headView, 0);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // The activity itself is the load-more listener, and the list's scroll position triggers
        // it.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casts the clicked row to IncomeDetail, using the position the adapter passes for
                // that row.
                HistoryConsumptionBean.IncomeDetail item = (HistoryConsumptionBean.IncomeDetail) HistoryConsumptionActivity.this.adapter.getItem(position);
                // When income state is true, this opens the bill detail; otherwise it opens the
                // refund detail. Either way the order number is passed as text under "id".
                goActivity(item.isIncomeState() ? BillDetailActivity.class : BillDetailRefundActivity.class, new NameValue("id",""+item.getOrderNumber()));
            }
        });
    }

    @Override
    public void initData() {
        // Without a MemberInfoBean under "bean", no request is made and the list stays empty.
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") instanceof MemberInfoBean) {
            memberInfo = (MemberInfoBean) getIntent().getSerializableExtra("bean");
            onRefresh();
        }
    }
    private void loadHistory() {
        // pageNo is read when the request is built, so it must already hold the page wanted.
        OkGo.<ResponseRoot<HistoryConsumptionBean>>get("https://api.cashier.example/v1/member/member-income-detail-list")
                .params("memCode", memberInfo.getMemCode())
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .execute(new JsonCallback<ResponseRoot<HistoryConsumptionBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error. It stops the refresh spinner and closes
                        // load-more only if it is still open, so an end or fail state set earlier
                        // is left in place.
                        swipeLayout.setRefreshing(false);
                        if (adapter != null && adapter.isLoading()) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<HistoryConsumptionBean>> response) {
                        if (response.body() != null && response.body().resultObj != null) {
                            showHistory(response.body().resultObj);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<HistoryConsumptionBean>> response) {
                        // A failed later page keeps the rows and lets the footer retry it. A failed
                        // first page clears the rows and errorView takes their place.
                        super.onError(response);
                        if (pageNo > 0) {
                            // Undoes loadMore's increment. For example, if page 2 fails, pageNo
                            // drops back to 1, and the footer's retry asks for page 2 again.
                            pageNo--;
                            adapter.loadMoreFail();
                            return;
                        }
                        adapter.setNewData(null);
                        adapter.setEmptyView(errorView);
                    }
                });
    }

    private void showHistory(HistoryConsumptionBean historyConsumptionBean) {
        if (historyConsumptionBean == null) {
            return;
        }
        // The header totals come from the first page only. They are formatted through string
        // resources, and the amount goes through PriceUtils.formatPrice.
        if (pageNo == 0) {
            tvNumber.setText(getString(R.string.str_history_consumption_activity_number, historyConsumptionBean.getPayNum()));
            tvConsumption.setText(getString(R.string.str_history_consumption_activity_cumulative_consumption, PriceUtils.formatPrice(historyConsumptionBean.getConsumeSum())));
        }
        // An empty page 0 shows emptyView in place of the rows. On any page, an empty result ends
        // load-more.
        if (historyConsumptionBean.getIncomeDetailList().size() == 0) {
            if (pageNo == 0) {
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            }
            adapter.loadMoreEnd();
            return;
        }
        // Page 0 replaces whatever rows were shown before, and later pages are appended.
        if (pageNo == 0) {
            adapter.setNewData(historyConsumptionBean.getIncomeDetailList());
        } else if (pageNo > 0) {
            adapter.addData(historyConsumptionBean.getIncomeDetailList());
        }
        // For example, with 35 records, page 0 returns 20 and page 1 returns 15; 15 < 20 ends
        // load-more. With exactly 40 records, page 2 comes back empty and ends it at the
        // empty-page check.
        if (historyConsumptionBean.getIncomeDetailList().size() < pageSize) {
            adapter.loadMoreEnd();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 first makes showHistory replace the rows and rewrite the header instead
        // of appending.
        pageNo = 0;
        swipeLayout.setRefreshing(true);
        loadHistory();
    }

    @Override
    public void loadMore() {
        // Incremented before the request so that loadHistory sends the next page; onError rolls it
        // back on failure.
        pageNo ++;
        loadHistory();
    }
}
