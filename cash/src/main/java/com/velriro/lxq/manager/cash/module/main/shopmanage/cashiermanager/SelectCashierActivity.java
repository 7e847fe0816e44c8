/*
 * Changes the cashier of one order. The caller passes the order number and the current
 * cashierAlias, the cashier list loads once, and a tap posts the change right away. Only the
 * success callback sets the result and closes the screen, returning the chosen cashier's alias and
 * real name.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.adapter.SelectCashierAdapter;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.bean.CashierBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 修改一笔收款的收银员。选中后返回结果码310，带回cashierAlias和cashierRealName
 */
public class SelectCashierActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_cashier)
    RecyclerView mRvCashier;

    private SelectCashierAdapter adapter;
    /**
     * The order the change applies to, taken from the "orderNumber" extra; it is sent as is, even
     * when null.
     */
    private String orderNumber;

    @Override
    public int getContextResourceId() {
        return R.layout.cashier_manager_activity_select_cashier;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_select_cashier_title);
        // The adapter receives the caller's current cashierAlias, which is null when the extra is
        // missing.
        adapter = new SelectCashierAdapter(getIntent().getStringExtra("cashierAlias"));
        mRvCashier.setLayoutManager(new LinearLayoutManager(this));
        mRvCashier.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // There is no confirmation step: one tap posts the change, even for the cashier
                // that is already current.
                changeCashier(adapter.getItem(position));
            }
        });
    }

    @Override
    public void initData() {
        orderNumber = getIntent().getStringExtra("orderNumber");
        OkGo.<ResponseRoot<List<CashierBean>>>get("https://shopapi.example/v1/bill/cashier-list")
                .execute(new DialogCallback<ResponseRoot<List<CashierBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<CashierBean>>> response) {
                        // A missing body or result object leaves the list as it was instead of
                        // clearing it.
                        if (response.body() != null && response.body().resultObj != null) {
                            adapter.setNewData(response.body().resultObj);
                        }
                    }
                });
    }

    private void changeCashier(final CashierBean cashier) {
        OkGo.<ResponseRoot>post("https://shopapi.example/v1/bill/change-cashier")
                .params("orderNumber", orderNumber)
                .params("cashierAlias", cashier.getCasherAlias())
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        Intent data = new Intent();
                        // The returned extras come from the tapped CashierBean rather than from
                        // the server reply, so the caller gets the values shown in the list.
                        data.putExtra("cashierAlias", cashier.getCasherAlias());
                        data.putExtra("cashierRealName", cashier.getRealName());
                        setResult(310, data);
                        finish();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
        finish();
    }
}
