package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.MemberManageAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 会员管理：店铺会员列表，可按姓名或手机号搜索
 */
public class MemberManageActivity extends RefreshActivity {
    private SwipeRefreshLayout swipeLayout;
    private EditText edtSearch;
    private MemberManageAdapter adapter;
    private String keyWord = "";

    @Override
    public int getContextResourceId() {
        return R.layout.member_manage_activity_member_manage;
    }

    @Override
    public void initView() {
        setTitle(R.string.member_manage_title);
        swipeLayout = findViewById(R.id.swipe_layout);
        edtSearch = findViewById(R.id.edt_search);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView, swipeLayout);
        adapter = new MemberManageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        pageIndex = 0;
        loadMembers();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadMembers();
    }

    private void loadMembers() {
        OkGo.<ResponseRoot<List<MemberListBean.MemberList>>>get("https://shopapi.example/v1/member/shop-member-list")
                .tag(this)
                .params("keyWord", keyWord)
                .params("pageNo", pageIndex)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<List<MemberListBean.MemberList>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        swipeLayout.setRefreshing(false);
                        if (adapter.isLoading()) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<MemberListBean.MemberList>>> response) {
                        super.onError(response);
                        adapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<MemberListBean.MemberList>>> response) {
                        List<MemberListBean.MemberList> list = response.body().getResultObj();
                        if (pageIndex == 0) {
                            adapter.setNewData(list);
                            if (list == null || list.isEmpty()) {
                                adapter.setEmptyView(emptyView);
                            }
                        } else if (list != null) {
                            adapter.addData(list);
                        }
                        if (list == null || list.size() < 20) {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }
}
