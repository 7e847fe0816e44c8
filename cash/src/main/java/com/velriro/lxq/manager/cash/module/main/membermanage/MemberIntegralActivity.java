/*
 * Shows one member's points log as a paged list with pull-to-refresh and load-more. initData takes
 * the member from the intent extra "bean" and calls onRefresh. That sets pageNo to 0 and calls
 * loadPoints, which requests the log with memCode, pageNo and pageSize as text. showPoints then
 * replaces the rows for page 0 or appends them for later pages, and ends load-more on an empty or
 * short page. loadMore raises pageNo, and onError lowers it after a failed later page. initView
 * must run before the first load, because onRefresh and the callbacks use swipeLayout and the
 * adapter.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.MemberIntegralAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberInfoBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberIntegralBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 积分明细
 */

public class MemberIntegralActivity extends RefreshActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Page size sent to the server, and also the threshold below which a page counts as the last
     * one.
     */
    protected final int pageSize = 20;

    private MemberIntegralAdapter adapter;
    /**
     * Set only when the intent carries a MemberInfoBean. loadPoints dereferences it, so no load
     * may happen before that.
     */
    private MemberInfoBean memberInfo;

    @Override
    public int getContextResourceId() {
        return R.layout.member_manage_activity_member_integral;
    }@Override
    public void initView() {
        tvTitle.setText(R.string.str_member_integral_activity_title);
        initRefreshLayout(recyclerView,swipeLayout);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MemberIntegralAdapter();
        recyclerView.setAdapter(adapter);
        // The activity receives the adapter's load-more requests for this list.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void initData() {
        // If the extra is absent or of another type, no request is made.
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") instanceof MemberInfoBean) {
            memberInfo = (MemberInfoBean) getIntent().getSerializableExtra("bean");
            onRefresh();
        }
    }

    private void loadPoints() {
        // Each parameter is turned into a string by concatenation before it is sent.
        OkGo.<ResponseRoot<List<MemberIntegralBean>>>get("https://api.cashier.example/v1/member/get-member-point-log")
                .params("memCode", "" + memberInfo.getMemCode())
                .params("pageNo", "" + pageNo)
                .params("pageSize", "" + pageSize)
                .execute(new JsonCallback<ResponseRoot<List<MemberIntegralBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the spinner after any outcome, and closes load-more only if it is
                        // still open.
                        swipeLayout.setRefreshing(false);
                        if (adapter != null && adapter.isLoading()) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<MemberIntegralBean>>> response) {
                        super.onError(response);
                        // For example, if page 3 fails, pageNo goes back to 2, so the next
                        // loadMore asks for page 3 again. The rows already shown are kept.
                        if (pageNo > 0) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<MemberIntegralBean>>> response) {
                        // A null body or result skips showPoints, and the list keeps its current
                        // rows.
                        if (response.body() != null && response.body().resultObj != null) {
                            showPoints(response.body().resultObj);
                        }
                    }

                });
    }

    private void showPoints(List<MemberIntegralBean> memberIntegralBeans) {
        // Null or empty: page 0 shows emptyView in place of the rows, and any page ends load-more.
        if (memberIntegralBeans == null || memberIntegralBeans.size() == 0) {
            if (pageNo == 0) {
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            }
            adapter.loadMoreEnd();
            return;
        }
        // Page 0 replaces the rows, and later pages append to them.
        if (pageNo == 0) {
            adapter.setNewData(memberIntegralBeans);
        } else if (pageNo > 0) {
            adapter.addData(memberIntegralBeans);
        }
        // For example, 47 entries arrive as 20, 20 and 7; the page of 7 ends load-more. A final
        // full page leads to one more request, which returns empty.
        if (memberIntegralBeans.size() < pageSize) {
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
        // Starting from 0 makes showPoints replace the rows instead of appending.
        pageNo = 0;
        swipeLayout.setRefreshing(true);
        loadPoints();
    }

    @Override
    public void loadMore() {
        // Moves to the next page before the request; onError moves back if it fails.
        pageNo ++;
        loadPoints();
    }
}
