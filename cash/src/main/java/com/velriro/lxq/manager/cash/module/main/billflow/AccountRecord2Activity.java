/*
 * Shows paged arrival records: the server returns groups, and showRecords flattens each group's
 * entries into one list, copying the group's date and sum onto every row. initData builds the
 * adapter, wires row taps to the detail screen and starts the first load; onRefresh resets
 * pageIndex to 0, onLoadMore advances it, and both go through requestRecords. pageIndex is the
 * state every step shares: it is sent as pageNo, decides whether rows replace or extend the list,
 * and is stepped back when a later page fails.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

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
import com.velriro.lxq.manager.cash.module.main.billflow.adapter.AccountRecord2Adapter;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.AccountRecordBean;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.AccountRecordQueBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 到账记录：按到账日期分组，每组首行显示日期和当日总到账
 */
public class AccountRecord2Activity extends RefreshActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.swipe_refreshlay)
    SwipeRefreshLayout mSwipeRefreshlay;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private AccountRecord2Adapter adapter;

    @Override
    public int getContextResourceId() {
        return R.layout.bill_flow_activity_account_record;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_account_record_activity_title);
        setupRecyclerView(mRecyclerView, mSwipeRefreshlay);
    }

    @Override
    public void initData() {
        adapter = new AccountRecord2Adapter(R.layout.bill_flow_layout_account_record_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                AccountRecordBean record = adapter.getItem(position);
                if (record != null) {
                    // Every row in a group carries that group's date, copied in showRecords, so
                    // tapping any row of one group sends the same date.
                    goActivity(AccountRecordDetailActivity.class, new NameValue("chunnelCode", record.getChunnelCode()),
                            new NameValue("mayArriveDate", record.getMayArriveDate()));
                }
            }
        });
        // Runs only after the adapter is created because the response callbacks write into it.
        onRefresh();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on here so a refresh started from code, like the first load in
        // initData, shows it too; onFinish turns it off.
        mSwipeRefreshlay.setRefreshing(true);
        pageIndex = 0;
        requestRecords();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request. Example: a failed load of page 3 sets pageIndex back to 2
        // in onError, so the next load-more asks for page 3 again.
        pageIndex++;
        requestRecords();
    }

    private void requestRecords() {
        OkGo.<ResponseRoot<List<AccountRecordQueBean>>>get("https://shopapi.example/v1/account/account-record")
                .params("pageNo", pageIndex)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<List<AccountRecordQueBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so spinner and load-more footer
                        // are stopped in one place; the view binding's unbind sets
                        // mSwipeRefreshlay to null, so a late response needs this check.
                        if (mSwipeRefreshlay != null && mSwipeRefreshlay.isRefreshing()) {
                            mSwipeRefreshlay.setRefreshing(false);
                        }
                        if (adapter != null && adapter.isLoading()) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<AccountRecordQueBean>>> response) {
                        super.onError(response);
                        // A failed later page keeps the rows already shown and marks only the
                        // footer as failed; a failed first page clears the list and shows
                        // errorView.
                        if (pageIndex > 0) {
                            pageIndex--;
                            adapter.loadMoreFail();
                            return;
                        }
                        adapter.setNewData(null);
                        adapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<AccountRecordQueBean>>> response) {
                        // A missing body or resultObj changes nothing, but onFinish still stops
                        // the loading indicators.
                        if (response.body() != null && response.body().resultObj != null) {
                            showRecords(response.body().resultObj);
                        }
                    }
                });
    }

    /**
     * 每个日期组展开成通道行，组内第一行带日期头
     */
    private void showRecords(List<AccountRecordQueBean> groups) {
        List<AccountRecordBean> records = new ArrayList<>();
        for (AccountRecordQueBean group : groups) {
            List<AccountRecordBean> chunnels = group.getChunnelCounts();
            // Groups with no entries add no rows and therefore no header.
            if (chunnels == null) {
                continue;
            }
            for (int i = 0; i < chunnels.size(); i++) {
                AccountRecordBean record = chunnels.get(i);
                // Example: entries A, B, C in one group give A with the header and B, C without;
                // the next group's first entry gets a header again.
                record.setShowHead(i == 0);
                record.setMayArriveDate(group.getMayArriveDate());
                record.setMayArriveSumTotal(group.getMayArriveSum());
                records.add(record);
            }
        }
        if (pageIndex == 0) {
            adapter.setNewData(records);
            if (records.isEmpty()) {
                adapter.setEmptyView(emptyView);
            }
        } else {
            adapter.addData(records);
        }
        // An empty result on any page, including one where every group lacked entries, ends
        // load-more.
        if (records.isEmpty()) {
            adapter.loadMoreEnd();
        }
    }
}
