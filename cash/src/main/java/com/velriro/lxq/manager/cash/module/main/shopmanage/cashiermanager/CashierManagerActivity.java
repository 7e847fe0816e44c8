/*
 * Lists the shop's clerks with their roles and lets the user add a clerk or change an existing
 * clerk's role. The list reloads through onRefresh on every onResume, so returning from any screen
 * refreshes it. Tapping a clerk stores that clerk in changing and opens AddCashierActivity in
 * role-change mode with request code 1. onActivityResult then posts the chosen role for that clerk
 * and reloads again on success.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.bean.CashierBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.bean.CashierRoleListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 店员管理：门店的店员和角色；右上角添加店员，点店员更换角色
 */
public class CashierManagerActivity extends RefreshActivity {
    private SwipeRefreshLayout swipeLayout;
    private BaseQuickAdapter<CashierBean, BaseViewHolder> adapter;
    /**
     * The clerk whose role is being edited. It is set on tap and read in onActivityResult, which
     * also requires it to be non-null before posting.
     */
    private CashierBean changing;

    @Override
    public int getContextResourceId() {
        return R.layout.cashier_manager_activity_cashier_manager;
    }

    @Override
    public void initView() {
        setTitle(R.string.cashier_manager_title);
        setRightTitle(R.string.str_add_cashier_manager_activity_title);
        swipeLayout = findViewById(R.id.swipe_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView, swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<CashierBean, BaseViewHolder>(R.layout.cashier_manager_item_cashier) {
            @Override
            protected void convert(BaseViewHolder helper, CashierBean item) {
                // Name and phone share one text view, separated by two spaces: a name "A" and
                // phone "123" show as "A  123".
                helper.setText(R.id.tv_name, item.getRealName() + "  " + item.getPhone());
                helper.setText(R.id.tv_role, item.getRoleName());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                changing = adapter.getItem(position);
                // With type 1, AddCashierActivity switches to role-change mode and preselects the
                // role matching roleCode, or its first role if none matches.
                Intent intent = new Intent(mContext, AddCashierActivity.class).putExtra("type", 1).putExtra("roleCode", changing.getRoleCode());
                startActivityForResult(intent, 1);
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
                // Started without extras, so AddCashierActivity stays in add mode, and this screen
                // expects no result back.
                goActivity(AddCashierActivity.class);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers the first load, which is why initData does nothing. After a role change the
        // list loads on resume and again once the edit succeeds.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        OkGo.<ResponseRoot<List<CashierBean>>>get("https://shopapi.example/v1/shop/manageaccount/list-data").tag(this)
                .execute(new JsonCallback<ResponseRoot<List<CashierBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and failure, so the spinner stops whatever
                        // the outcome.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<CashierBean>>> response) {
                        adapter.setNewData(response.body().getResultObj());
                        // The emptyView inherited from RefreshActivity is attached only when the
                        // loaded list turns out empty.
                        if (adapter.getData().isEmpty()) {
                            adapter.setEmptyView(emptyView);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not compared. AddCashierActivity returns code 0 with data on save, while
        // its back button returns RESULT_CANCELED (also 0) with no data, so the null check on data
        // is what tells a cancel from a save.
        if (requestCode == 1 && data != null && changing != null) {
            // The cast depends on AddCashierActivity putting a CashierRoleListBean under "bean".
            CashierRoleListBean role = (CashierRoleListBean) data.getSerializableExtra("bean");
            // Sends the clerk's casherAlias together with the new roleCode; the list is refreshed
            // only when the server accepts.
            OkGo.<ResponseRoot>post("https://shopapi.example/v1/shop/manageaccount/edit-manage-account").tag(this)
                    .params("casherAlias", changing.getCasherAlias())
                    .params("roleCode", role.getRoleCode())
                    .execute(new DialogCallback<ResponseRoot>(this) {
                        @Override
                        public void onSuccess(Response<ResponseRoot> response) {
                            onRefresh();
                        }
                    });
        }
    }
}
