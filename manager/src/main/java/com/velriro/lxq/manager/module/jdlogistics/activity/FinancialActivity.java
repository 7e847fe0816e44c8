/*
 * Shows the payment records for the account named by the merchAccountCode extra, page by page in a
 * pull-to-refresh list, and opens TopUpDetailActivity for a tapped row. onRefresh restarts at page
 * 0, while onLoadMoreRequested asks for the current pageNo. Both go through requestRecords and the
 * shared requestCallback. The callback replaces the rows on page 0 and appends them on later
 * pages. It then advances pageNo and turns load-more off once a page returns fewer than 20 rows.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.jdlogistics.adapter.FinancialAdapter;
import com.velriro.lxq.manager.module.jdlogistics.bean.FinancialBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细
 */
public class FinancialActivity extends BaseV2Activity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipeLayout;
    private FinancialAdapter adapter;
    /**
     * Backing list handed to the adapter; each change to it is followed by notifyDataSetChanged,
     * and row taps index into it.
     */
    private List<FinancialBean> records = new ArrayList<>();
    private String merchAccountCode;
    /**
     * Zero-based page to request next. It advances only after a successful page, so a failed
     * load-more asks for the same page again.
     */
    private int pageNo = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogistics_activity_financial);
        new TitleBar(this, getString(R.string.jdlogistics_my_account_financial));
        // Read once here and sent unchanged with every request.
        merchAccountCode = getIntent().getStringExtra("merchAccountCode");
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FinancialAdapter(records);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped row's paySerialNo is the only value passed to the detail screen.
                Intent intent = new Intent(context, TopUpDetailActivity.class);
                intent.putExtra("paySerialNo", records.get(position).getPaySerialNo());
                launch(intent);
            }
        });
        // Loads the first page at once, with the refresh spinner showing.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // Resetting before the request makes the callback clear the old rows when this page
        // arrives.
        pageNo = 0;
        requestRecords();
    }

    @Override
    public void onLoadMoreRequested() {
        requestRecords();
    }

    private void requestRecords() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("merchAccountCode", merchAccountCode));
        params.add(new OkHttpUtils.Param("pageNo", pageNo + ""));
        // Must stay in step with the 20 in the callback, where a shorter page is taken as the last
        // one.
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        requestGet("https://api.example/api/fund/account/list-account-pay-apply?", params, ResponseRoot.class, requestCallback, this);
    }

    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onFinish() {
            // Stops both indicators, whether refresh or load-more started the request.
            swipeLayout.setRefreshing(false);
            adapter.loadMoreComplete();
        }

        @Override
        public void onResult(Object obj, int type) {
            ResponseRoot root = (ResponseRoot) obj;
            // A null or failed response leaves records and pageNo untouched; a failed one also
            // shows the server's message.
            if (root == null) {
                return;
            }
            if (root.getResultCode() != 1) {
                ToastUtils.show(context, root.getResultMsg());
                return;
            }
            List<FinancialBean> list = JsonUtils.parseList(root.getResultObj(), FinancialBean.class);
            // A missing or unparsable result counts as an empty page, which empties the list on a
            // refresh and stops load-more.
            if (list == null) {
                list = new ArrayList<>();
            }
            if (pageNo == 0) {
                records.clear();
            }
            records.addAll(list);
            adapter.notifyDataSetChanged();
            pageNo++;
            // Example: 45 records arrive as 20, 20 and 5; after the third page pageNo is 3 and
            // load-more is off. With exactly 40 records, the second page keeps it on and a third
            // request returns an empty page.
            adapter.setEnableLoadMore(list.size() >= 20);
        }
    };
}
