/*
 * Shows a paged list of bonus records for the account code passed in the intent. A horizontal row
 * of four types filters it: all, CASH, BOUNTY and TICKET. Choosing a type, pulling to refresh and
 * the first load all go through onRefresh, which resets to page 0. Scrolling to the end calls
 * loadMore, which moves to the next page. Both call loadRecords, whose callback hands results to
 * showRecords. requestId tags each request so that only the newest response touches the list or
 * the spinners.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.activity;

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
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.bonus.BonusRecordAdapter;
import com.velriro.lxq.manager.cash.module.main.bonus.BonusRecordTypeAdapter;
import com.velriro.lxq.manager.cash.module.main.bonus.bean.BonusRecordBean;
import com.velriro.lxq.manager.cash.module.main.bonus.bean.BonusRecordTypeBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import java.util.ArrayList;
import java.util.List;

/**
 * 赏金明细
 */
public class BonusRecordActivity extends RefreshActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * A page with fewer records than this ends load-more.
     */
    protected final int pageSize = 20;

    private BonusRecordAdapter adapter;
    private BonusRecordTypeAdapter typeAdapter;
    /**
     * Index 0 is the "all" entry, whose type is the empty string.
     */
    private List<BonusRecordTypeBean> types = new ArrayList<>();
    private String accountCode;
    /**
     * Starts as "", matching the first entry, which begins selected.
     */
    private String recordType = "";
    /**
     * Incremented once per request. Callbacks compare their captured copy to it to ignore stale
     * responses.
     */
    private int requestId;

    @Override
    public int getContextResourceId() {
        return R.layout.bonus_activity_record;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.bonus_record);
        accountCode = getIntent().getStringExtra("accountCode");

        types.add(new BonusRecordTypeBean(getString(R.string.bonus_record_all), ""));
        types.add(new BonusRecordTypeBean(getString(R.string.bonus_withdraw), "CASH"));
        types.add(new BonusRecordTypeBean(getString(R.string.bonus_bonus), "BOUNTY"));
        types.add(new BonusRecordTypeBean(getString(R.string.bonus_coupon), "TICKET"));
        types.get(0).setSelected(true);
        rvType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new BonusRecordTypeAdapter(types);
        rvType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Clears every flag and then sets one, so exactly one type chip is selected.
                for (BonusRecordTypeBean type : types) {
                    type.setSelected(false);
                }
                types.get(position).setSelected(true);
                typeAdapter.notifyDataSetChanged();
                recordType = types.get(position).getType();
                // onRefresh resets pageNo to 0, so the new type's records replace the list instead
                // of being appended.
                onRefresh();
            }
        });

        initRefreshLayout(recyclerView, swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data. showRecords fills it with the first page.
        adapter = new BonusRecordAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    private void loadRecords() {
        // Both id and page are captured now, because pageNo and requestId may change before the
        // callback runs.
        final int id = ++requestId;
        final int page = pageNo;
        OkGo.<ResponseRoot<List<BonusRecordBean>>>get("https://shopapi.example/api/bounty/account/query-account-record")
                .tag(this)
                .params("accountCode", accountCode)
                .params("recordType", recordType)
                .params("pageNo", "" + pageNo)
                .params("pageSize", "" + pageSize)
                .execute(new JsonCallback<ResponseRoot<List<BonusRecordBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // A superseded request does nothing. For example, if the BOUNTY tap sends
                        // id 2 while id 1 is still in flight, id 1 finishing leaves the spinner
                        // and load-more state to id 2.
                        if (id != requestId) {
                            return;
                        }
                        swipeLayout.setRefreshing(false);
                        // loadMoreComplete is called only during a load-more, so a pull-to-refresh
                        // does not touch that state.
                        if (adapter.isLoading()) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<BonusRecordBean>>> response) {
                        if (id != requestId) {
                            return;
                        }
                        // A null body leaves the list unchanged.
                        if (response.body() != null) {
                            showRecords(response.body().getResultObj());
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<BonusRecordBean>>> response) {
                        super.onError(response);
                        // Only a failed later page rolls back. If page 2 fails, pageNo returns to
                        // 1, so the next loadMore asks for page 2 again. A failed page 0 keeps the
                        // current list.
                        if (id == requestId && page > 0) {
                            pageNo = page - 1;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    private void showRecords(List<BonusRecordBean> records) {
        // An empty first page clears the list and shows the empty view. An empty later page only
        // stops load-more.
        if (records == null || records.size() == 0) {
            if (pageNo == 0) {
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            }
            adapter.loadMoreEnd();
            return;
        }
        // Page 0 replaces the data and later pages append. This relies on pageNo still equalling
        // the page that was requested.
        if (pageNo == 0) {
            adapter.setNewData(records);
        } else {
            adapter.addData(records);
        }
        // For example, 13 records end paging at once. Exactly 20 keeps it open, and the next empty
        // page ends it through the branch above.
        if (records.size() < pageSize) {
            adapter.loadMoreEnd();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        // Resets the page before sending the request and shows the refresh spinner. onFinish hides
        // the spinner.
        pageNo = 0;
        swipeLayout.setRefreshing(true);
        loadRecords();
    }

    @Override
    public void loadMore() {
        // Incremented before the request. onError undoes the increment if this page fails.
        pageNo++;
        loadRecords();
    }
}
