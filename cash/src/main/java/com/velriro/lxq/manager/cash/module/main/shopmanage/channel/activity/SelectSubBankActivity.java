/*
 * Lets the user pick a branch bank. It pages through a server list for the bank given in the
 * "bean" extra, 20 rows per request, filtered by a typed keyword, and returns the tapped row.
 * onRefresh and onLoadMore only set pageIndex and call loadSubBanks. That method reads the shared
 * bankBean, keyWord and pageIndex to build the query, and its callback uses pageIndex to choose
 * between replacing and appending rows. onRefresh uses swipeLayout and the callbacks use adapter,
 * so initView must have run before any load starts.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.adapter.SelectSubBankAdapter;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.BankBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.SubBankBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 选择开户支行：按"bean"传入的银行和关键字查询支行，选中的支行以"bean"返回
 */
public class SelectSubBankActivity extends RefreshActivity {
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private EditText edtSearch;
    private SelectSubBankAdapter adapter;
    private BankBean bankBean;
    /**
     * Starts empty, so the first load from initData sends an empty keyWord. Only the search button
     * changes it.
     */
    private String keyWord = "";

    @Override
    public int getContextResourceId() {
        return R.layout.channel_activity_select_sub_bank;
    }

    @Override
    public void initView() {
        setTitle(R.string.channel_select_branch_bank);
        swipeLayout = findViewById(R.id.swipe_layout);
        recyclerView = findViewById(R.id.recycler_view);
        edtSearch = findViewById(R.id.edt_search);
        setupRecyclerView(recyclerView, swipeLayout);
        // Starts with no rows. Data arrives only through setNewData and addData in loadSubBanks.
        adapter = new SelectSubBankAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The result extra uses the same key, "bean", as the input. Here it holds the
                // tapped SubBankBean, not a BankBean.
                setResult(RESULT_OK, new Intent().putExtra("bean", adapter.getItem(position)));
                finish();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.tv_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyWord is overwritten before the check. If the search text is blank, it becomes
                // "" and no reload runs, but a later pull-to-refresh or load-more then sends the
                // empty keyword.
                keyWord = edtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtils.showShort(R.string.channel_keyword_empty);
                } else {
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void initData() {
        bankBean = (BankBean) getIntent().getSerializableExtra("bean");
        // With no bank, nothing loads here. A later search would still query, with bankCode "".
        if (bankBean != null) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // Resetting to 0 makes onSuccess replace the list instead of appending to it.
        pageIndex = 0;
        loadSubBanks();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request. onError steps it back so a failed page is fetched again on
        // the next load-more.
        pageIndex++;
        loadSubBanks();
    }

    private void loadSubBanks() {
        OkGo.<ResponseRoot<List<SubBankBean>>>get("https://shopapi.example/v1/bank/find-branch-bank-list")
                .tag(this)
                .params("bankCode", bankBean == null ? "" : bankBean.getBankCode())
                .params("keyWord", keyWord)
                .params("pageNo", pageIndex)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<List<SubBankBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        swipeLayout.setRefreshing(false);
                        if (adapter.isLoading()) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<SubBankBean>>> response) {
                        super.onError(response);
                        // The guard keeps pageIndex from dropping below 0 when the first page
                        // fails.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        // The adapter shows this view when it has no rows to display.
                        adapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<SubBankBean>>> response) {
                        List<SubBankBean> list = response.body().getResultObj();
                        // Page 0 replaces everything, even with a null list. A non-null empty
                        // later page appends nothing.
                        if (pageIndex == 0) {
                            adapter.setNewData(list);
                            if (list == null || list.isEmpty()) {
                                adapter.setEmptyView(emptyView);
                            }
                        } else if (list != null) {
                            adapter.addData(list);
                        }
                        // A page shorter than 20 rows ends paging. For example, 13 rows stops it,
                        // while exactly 20 rows allows one more request, and that request ends it
                        // when it returns fewer.
                        if (list == null || list.size() < 20) {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }
}
