/*
 * Pages through a member's coupons for one use status, with pull-to-refresh and footer load-more.
 * The status arrives through newInstance's arguments and is read in onCreate. initView sets up the
 * list, and initData reads the member from the activity's intent and triggers the first refresh.
 * Both refresh and load-more call requestData. Its callback passes the rows to showList, which
 * uses the page field from RefreshFragment to replace or append them.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshFragment;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.CouponCardAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.CouponCardBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class CouponCardFragment extends RefreshFragment {


    RecyclerView recyclerView;
    SwipeRefreshLayout swipeLayout;

    FrameLayout rootLayout;
    private CouponCardAdapter adapter;
    private MemberInfoBean memberInfo;
    /**
     * Value of the "type" argument. It goes to the server as useStatus and into the adapter, and
     * it is null if no arguments were set.
     */
    private String cardType;

    /**
     * The status goes into the arguments bundle rather than a field, so it survives Android
     * re-creating the fragment. The key "type" must match the one onCreate reads.
     */
    public static CouponCardFragment newInstance(String type) {
        CouponCardFragment fragment = new CouponCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cardType = bundle.getString("type");

        }

    }


    @Override
    public void onRefresh() {

        swipeLayout.setRefreshing(true);
        // Page 0 makes showList replace the list rather than append to it.
        page = 0;
        requestData();

    }

    private void requestData() {

        // Needs memberInfo from initData. tag(this) lets OkGo cancel the call by this fragment's
        // tag. pageNo counts from 0, and the page size of 20 is the threshold showList checks.
        OkGo.<ResponseRoot<List<CouponCardBean>>>get("https://api.merchant.example/v1/member/member-ticket-list")
                .tag(this)

                .params("memCode", memberInfo.getMemCode())
                .params("useStatus", cardType)
                .params("pageNo", page)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<List<CouponCardBean>>>() {


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after error, so the refresh spinner and
                        // the footer's loading state are cleared in one place.
                        swipeLayout.setRefreshing(false);
                        if (adapter != null && adapter.isLoading())
                            adapter.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<CouponCardBean>>> response) {
                        // With no body or no result list, the current rows stay as they are.
                        if (response.body() == null || response.body().resultObj == null) {
                            return;
                        }
                        showList(response.body().resultObj);
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<CouponCardBean>>> response) {
                        super.onError(response);
                        // A failed later page keeps the rows and lets the footer retry it. A failed
                        // first page clears the rows and errorView takes their place.
                        if (page > 0) {
                            page--;
                            adapter.loadMoreFail();
                            return;
                        }
                        adapter.setNewData(null);
                        adapter.setEmptyView(errorView);
                    }

                });


    }

    private void showList(List<CouponCardBean> list) {

        // A null or empty first page clears the rows and shows emptyView, and load-more is ended
        // for empty pages at any depth.
        if (list == null || list.size() == 0) {
            if (page == 0) {
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            }
            adapter.loadMoreEnd();
            return;
        }
        if (page == 0) {
            adapter.setNewData(list);

        } else if (page > 0) {
            adapter.addData(list);

        }
        // Fewer than 20 rows means the last page. For example, page 1 with 20 rows keeps load-more
        // open, while page 2 with 5 rows appends them after row 40 and ends it.
        if (list.size() < 20) {
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void loadMore() {
        // The page advances before the request goes out; a failure in onError moves it back so a
        // retry asks for the same page.
        ++page;
        requestData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.gift_card_fragment_gift_main;
    }


    @Override
    public void initView() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        rootLayout = (FrameLayout) rootView.findViewById(R.id.root);
        initEmptyAndErrorViews(recyclerView, swipeLayout);
        initRecyclerView();

    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives cardType, which onCreate must have read already. The fragment
        // itself is the load-more listener for recyclerView.
        adapter = new CouponCardAdapter(cardType);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);

    }

    @Override
    public void initData() {
        // Without a MemberInfoBean under "bean" in the activity's intent, initData sends no
        // request at all.
        if (getActivity().getIntent() != null
                && getActivity().getIntent().hasExtra("bean")
                && getActivity().getIntent().getSerializableExtra("bean") instanceof MemberInfoBean) {
            memberInfo = (MemberInfoBean) getActivity().getIntent().getSerializableExtra("bean");

            onRefresh();
        }

    }


}
