/*
 * Shows one member's stored-value balance, total stored, total consumed and a list of trade
 * details, all from a single request keyed by member code. initData reads a MemberInfoBean from
 * the intent extra "bean" and only then starts the first refresh. Pull-to-refresh reruns the same
 * request. Success fills the three text views and the list, and failure clears the list and shows
 * the error view.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.MoneyBalanceAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberInfoBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MoneyBalanceBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 储值余额：余额、累计储值、累计消费及储值明细
 */
public class MemberMoneyBalanceActivity extends RefreshActivity {
    private SwipeRefreshLayout swipeLayout;
    private TextView tvBalance, tvStoreAmount, tvConsumeAmount;
    private MoneyBalanceAdapter adapter;
    /**
     * Set only by initData. It stays null when the intent carries no MemberInfoBean.
     */
    private MemberInfoBean memberInfo;

    @Override
    public int getContextResourceId() {
        return R.layout.member_manage_activity_money_balance;
    }

    @Override
    public void initView() {
        setTitle(R.string.member_money_balance_title);
        swipeLayout = findViewById(R.id.swipe_layout);
        tvBalance = findViewById(R.id.tv_balance);
        tvStoreAmount = findViewById(R.id.tv_store_amount);
        tvConsumeAmount = findViewById(R.id.tv_consume_amount);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView, swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MoneyBalanceAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // instanceof is false for null and for other types, so a missing or wrong extra makes no
        // request and leaves the screen blank.
        if (getIntent().getSerializableExtra("bean") instanceof MemberInfoBean) {
            memberInfo = (MemberInfoBean) getIntent().getSerializableExtra("bean");
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // This reads memberInfo's code, so it requires initData to have set memberInfo first.
        OkGo.<ResponseRoot<MoneyBalanceBean>>get("https://api.cashier.example/v1/member/member-store-money-detail")
                .tag(this)
                .params("memCode", memberInfo.getMemCode())
                .execute(new JsonCallback<ResponseRoot<MoneyBalanceBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<ResponseRoot<MoneyBalanceBean>> response) {
                        super.onError(response);
                        // The list is cleared so earlier details do not sit under the error view.
                        // The three totals keep their previous text.
                        adapter.setNewData(null);
                        adapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<MoneyBalanceBean>> response) {
                        MoneyBalanceBean bean = response.body().getResultObj();
                        // A body with no result object leaves the previous totals and list
                        // unchanged.
                        if (bean == null) {
                            return;
                        }
                        // Each amount is formatted by PriceUtils. The two totals are then placed
                        // into their label format strings.
                        tvBalance.setText(PriceUtils.formatPrice(bean.getBalance()));
                        tvStoreAmount.setText(getString(R.string.member_money_balance_store, PriceUtils.formatPrice(bean.getStoreAmount())));
                        tvConsumeAmount.setText(getString(R.string.member_money_balance_consume, PriceUtils.formatPrice(bean.getConsumeAmount())));
                        adapter.setNewData(bean.getTradeDetail());
                        // A null or empty detail list shows the empty view, while the totals above
                        // it still display.
                        if (bean.getTradeDetail() == null || bean.getTradeDetail().isEmpty()) {
                            adapter.setEmptyView(emptyView);
                        }
                    }
                });
    }
}
