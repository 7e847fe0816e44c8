/*
 * Displays a member's gift cards for a single use status as a paged list with swipe refresh and
 * footer load-more. The status passes through newInstance's arguments into onCreate. initView
 * prepares the list and its adapter, and initData takes the member from the activity's intent and
 * runs the first refresh. requestData handles every fetch and gives rows to showList. The page
 * field from RefreshFragment decides there whether a result replaces the list or extends it.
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
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.GiftCardAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.GiftCardBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class GiftCardFragment extends RefreshFragment {


    RecyclerView recyclerView;
    SwipeRefreshLayout swipeLayout;

    FrameLayout rootLayout;
    private MemberInfoBean memberInfo;
    private GiftCardAdapter adapter;
    /**
     * Holds the "type" argument, which is sent as useStatus and given to the adapter. It is null
     * if the fragment has no arguments.
     */
    private String cardType;

    /**
     * Storing the status in the arguments under "type" keeps it across Android's re-creation of
     * the fragment, and onCreate reads it with the same key.
     */
    public static GiftCardFragment newInstance(String type) {
        GiftCardFragment fragment = new GiftCardFragment();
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
        // With page at 0, the result replaces the current rows.
        page = 0;
        requestData();

    }

    private void requestData() {
        // Depends on memberInfo set by initData. OkGo can cancel the call by this fragment's tag.
        // pageNo is zero-based, and pageSize 20 is the count showList uses to detect the end.
        OkGo.<ResponseRoot<List<GiftCardBean>>>get("https://api.merchant.example/v1/member/member-gift-list")
                .tag(this)
                .params("memCode", memberInfo.getMemCode())
                .params("useStatus", cardType)
                .params("pageNo", page)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<List<GiftCardBean>>>() {


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo invokes onFinish after either outcome, so the swipe spinner and the
                        // footer load both end here.
                        swipeLayout.setRefreshing(false);
                        if (adapter != null && adapter.isLoading())
                            adapter.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<GiftCardBean>>> response) {
                        // No body or no result list leaves the displayed rows unchanged.
                        if (response.body() == null || response.body().resultObj == null) {
                            return;
                        }
                        showList(response.body().resultObj);
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<GiftCardBean>>> response) {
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

    private void showList(List<GiftCardBean> list) {

        // On page 0 an empty or null list clears the rows and puts emptyView in their place. On
        // any page, it stops further loading.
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
        // Paging ends on a short page. For example, 20 rows on page 0 keep load-more on, while 11
        // rows on page 1 are added after row 20 and end it.
        if (list.size() < 20) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMore() {
        // page is raised before the request so pageNo asks for the next page, and onError lowers
        // it again if that request fails.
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
        // The adapter is constructed with cardType, so onCreate must run first. The fragment
        // serves as the load-more listener attached to recyclerView.
        adapter = new GiftCardAdapter(cardType);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void initData() {
        // If the activity intent lacks a MemberInfoBean under "bean", the fragment never requests
        // data.
        if (getActivity().getIntent() != null
                && getActivity().getIntent().hasExtra("bean")
                && getActivity().getIntent().getSerializableExtra("bean") instanceof MemberInfoBean) {
            memberInfo = (MemberInfoBean) getActivity().getIntent().getSerializableExtra("bean");
            onRefresh();
        }

    }

}
