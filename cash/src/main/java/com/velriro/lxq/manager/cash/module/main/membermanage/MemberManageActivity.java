/*
 * Shows a paged member list that reloads from the first page when a search is submitted, when a
 * filter chip changes, or when the detail screen returns result 311 for request 210. Refresh and
 * load-more both go through loadMembers. It sends the current keyword, the comma-joined selected
 * filter types, the shared pageIndex and a page size of 20. pageIndex decides whether a response
 * replaces or appends the list, and a failed later page rolls it back. The boolean extra "type"
 * decides whether tapping a member opens the selection screen or the detail screen.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillScreenBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.FilterTypeAdater;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.MemberManageAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员管理：店铺会员列表，可按姓名或手机号搜索、按持有的卡券筛选；
 * type 为 true 时（收款页添加会员）点选会员进入选择优惠，否则进入会员详情
 */
public class MemberManageActivity extends RefreshActivity {
    private SwipeRefreshLayout swipeLayout;
    private EditText edtSearch;
    private RecyclerView rvFilter;
    private MemberManageAdapter adapter;
    private FilterTypeAdater filterAdapter;
    /**
     * Holds the last submitted search text. It starts empty and changes only when the search
     * button is tapped, not while the user types.
     */
    private String keyWord = "";
    private boolean isSelect;

    @Override
    public int getContextResourceId() {
        return R.layout.member_manage_activity_member_manage;
    }

    @Override
    public void initView() {
        setTitle(R.string.member_manage_title);
        setRightTitle(R.string.member_manage_filter);
        // Read from the intent extra "type". When the extra is absent this is false, so taps open
        // member details.
        isSelect = getIntent().getBooleanExtra("type", false);
        swipeLayout = findViewById(R.id.swipe_layout);
        edtSearch = findViewById(R.id.edt_search);
        rvFilter = findViewById(R.id.rv_filter);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView, swipeLayout);
        adapter = new MemberManageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                MemberListBean.MemberList member = adapter.getItem(position);
                if (isSelect) {
                    goActivity(SelectMemberActivity.class, new NameValue("bean", member));
                } else {
                    // Request code 210 is checked in onActivityResult, where result 311 reloads
                    // the list.
                    goActivityForResult(MemberDetailActivity.class, 210, new NameValue("type", member.getMemCode()));
                }
            }
        });
        filterAdapter = new FilterTypeAdater();
        rvFilter.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvFilter.setAdapter(filterAdapter);
        List<BillScreenBean> types = new ArrayList<>();
        // Each chip pairs a display label with the type code that is sent as filterType.
        types.add(new BillScreenBean(getString(R.string.member_tag_value), "storeMoney"));
        types.add(new BillScreenBean(getString(R.string.member_tag_account), "countCard"));
        types.add(new BillScreenBean(getString(R.string.member_tag_discount), "discountCard"));
        types.add(new BillScreenBean(getString(R.string.member_tag_coupon), "ticket"));
        types.add(new BillScreenBean(getString(R.string.member_tag_gift), "gift"));
        filterAdapter.setNewData(types);
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Toggling a chip reloads at once from the first page with the new set of
                // selections.
                filterAdapter.toggleItem((BillScreenBean) filterAdapter.getItem(position));
                onRefresh();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only shows or hides the grid. Hidden chips keep their selection and still
                // filter the list.
                rvFilter.setVisibility(rvFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.tv_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a search of only spaces sends an empty keyword.
                keyWord = edtSearch.getText().toString().trim();
                onRefresh();
            }
        });
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // Resetting to 0 makes the next response replace the list instead of appending to it.
        pageIndex = 0;
        loadMembers();
    }

    @Override
    public void onLoadMore() {
        // The index advances before the request. onError undoes this, so a retry asks for the same
        // page again.
        pageIndex++;
        loadMembers();
    }

    /**
     * 选中的筛选项以逗号分隔
     */
    private String filterTypes() {
        List<String> types = new ArrayList<>();
        // Codes follow the chip order. With the value and coupon chips selected the result is
        // "storeMoney,ticket", and with none selected it is an empty string.
        for (Object item : filterAdapter.getData()) {
            if (((BillScreenBean) item).isSelected()) {
                types.add(((BillScreenBean) item).getType());
            }
        }
        return TextUtils.join(",", types);
    }

    private void loadMembers() {
        // The pageSize of 20 must match the size check in onSuccess, which treats any shorter page
        // as the last one.
        OkGo.<ResponseRoot<List<MemberListBean.MemberList>>>get("https://shopapi.example/v1/member/shop-member-list")
                .tag(this)
                .params("keyWord", keyWord)
                .params("filterType", filterTypes())
                .params("pageNo", pageIndex)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<List<MemberListBean.MemberList>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after error, so the spinner and the
                        // load-more footer are cleared in both cases.
                        swipeLayout.setRefreshing(false);
                        if (adapter.isLoading()) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<MemberListBean.MemberList>>> response) {
                        super.onError(response);
                        // Only pages after the first are rolled back, which undoes the increment
                        // from onLoadMore. Page 0 stays at 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        adapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<MemberListBean.MemberList>>> response) {
                        List<MemberListBean.MemberList> list = response.body().getResultObj();
                        // Page 0 replaces the whole list. A null or empty first page also shows
                        // the empty view.
                        if (pageIndex == 0) {
                            adapter.setNewData(list);
                            if (list == null || list.isEmpty()) {
                                adapter.setEmptyView(emptyView);
                            }
                        } else if (list != null) {
                            adapter.addData(list);
                        }
                        // Fewer than 20 rows, or null, marks the end. For example, 45 members load
                        // as 20, 20 and then 5, and the third page stops further load-more calls.
                        if (list == null || list.size() < 20) {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 311 result from the detail screen opened with request 210 reloads the list. Other
        // results leave it as it is.
        if (requestCode == 210 && resultCode == 311) {
            onRefresh();
        }
    }
}
