/*
 * Lists one member's counting cards of a single use status, with pull-to-refresh and footer
 * load-more. newInstance stores the status in the arguments and onCreate reads it back. initView
 * builds the list and its adapter, then initData takes the member from the host activity's intent
 * and starts the first load. Refresh and load-more both go through requestData, whose callback
 * hands rows to showList. The page field from RefreshFragment tells showList whether to replace
 * the rows or append to them.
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
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.CountingCardAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.CountingCardBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class CountintCardFragment extends RefreshFragment {


    RecyclerView recyclerView;
    SwipeRefreshLayout swipeLayout;
    FrameLayout rootLayout;

    /**
     * Sent as useStatus on every request and also given to the adapter. It stays null when the
     * fragment was made without arguments.
     */
    private String cardType;
    private MemberInfoBean memberInfo;
    private CountingCardAdapter adapter;

    /**
     * The status goes into the arguments bundle under "type", the key onCreate reads, so Android
     * can restore it when it re-creates the fragment.
     */
    public static CountintCardFragment newInstance(String type) {
        CountintCardFragment fragment = new CountintCardFragment();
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
        // Going back to page 0 makes showList replace the rows instead of appending to them.
        page = 0;
        requestData();
    }

    private void requestData() {

        // memberInfo must already be set by initData. The tag ties the request to this fragment so
        // OkGo can cancel it by tag. pageNo is zero-based, and pageSize 20 matches the size check
        // in showList.
        OkGo.<ResponseRoot<List<CountingCardBean>>>get("https://api.merchant.example/v1/member/member-count-card-list")
                .tag(this)
                .params("memCode", memberInfo.getMemCode())
                .params("useStatus", cardType)
                .params("pageNo", page)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<List<CountingCardBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the spinner and any
                        // running footer load are stopped here whichever way the request ended.
                        swipeLayout.setRefreshing(false);
                        if (adapter != null && adapter.isLoading())
                            adapter.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<CountingCardBean>>> response) {
                        // A missing body or result list leaves the rows untouched.
                        if (response.body() == null || response.body().resultObj == null) {
                            return;
                        }
                        showList(response.body().resultObj);
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<CountingCardBean>>> response) {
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

    private void showList(List<CountingCardBean> list) {

        // A null or empty first page clears the rows and shows emptyView. On any page, an empty
        // result tells the adapter that no further page follows.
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
        // A short page ends paging. With 20 rows another load may follow, but if page 2 returns 13
        // rows, they are appended after the first 40 and load-more stops.
        if (list.size() < 20) {
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void loadMore() {
        // The counter moves ahead before the request so that pageNo names the next page; onError
        // steps it back if that page fails.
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
        // The adapter is built with cardType, so onCreate must have run first. This fragment is
        // registered as the load-more listener for recyclerView.
        adapter = new CountingCardAdapter(cardType);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void initData() {
        // If the intent has no "bean" extra or it is not a MemberInfoBean, no request is made.
        if (getActivity().getIntent() != null
                && getActivity().getIntent().hasExtra("bean")
                && getActivity().getIntent().getSerializableExtra("bean") instanceof MemberInfoBean) {
            memberInfo = (MemberInfoBean) getActivity().getIntent().getSerializableExtra("bean");

            onRefresh();
        }

    }

}
