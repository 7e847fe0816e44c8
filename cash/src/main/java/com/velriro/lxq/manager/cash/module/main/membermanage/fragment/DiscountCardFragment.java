/*
 * Shows a member's discount cards filtered by one use status, as a list that refreshes on pull and
 * loads more at the footer. newInstance puts the status into the arguments, which onCreate copies
 * to cardType. initView wires the list and adapter, and initData reads the member from the
 * activity intent before starting a refresh. requestData serves both refresh and load-more. Its
 * result reaches showList, where the page field from RefreshFragment chooses between replacing and
 * appending rows.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshFragment;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.DiscountCardAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.DiscountCardBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class DiscountCardFragment extends RefreshFragment {


    RecyclerView recyclerView;
    SwipeRefreshLayout swipeLayout;

    FrameLayout rootLayout;
    private MemberInfoBean memberInfo;
    private DiscountCardAdapter adapter;
    /**
     * The "type" argument, sent as useStatus and passed to the adapter. It is null when no
     * arguments exist.
     */
    private String cardType;

    /**
     * Fragment arguments are restored by Android on re-creation, so the status is kept there under
     * "type" for onCreate to find.
     */
    public static DiscountCardFragment newInstance(String type) {
        DiscountCardFragment fragment = new DiscountCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cardType = bundle.getString("type");

        }

    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // Resetting to page 0 makes the next result replace the rows.
        page = 0;
        requestData();
    }

    private void requestData() {

        // memberInfo must be set by initData before this runs. The tag lets OkGo cancel this
        // fragment's requests together. Pages are numbered from 0, with 20 rows each, the same
        // size showList compares against.
        OkGo.<ResponseRoot<List<DiscountCardBean>>>get("https://api.merchant.example/v1/member/member-discount-card-list")
                .tag(this)
                .params("memCode", memberInfo.getMemCode())
                .params("useStatus", cardType )
                .params("pageNo", page)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<List<DiscountCardBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo runs onFinish once the call ends, whether it succeeded or failed,
                        // so both loading indicators are reset here.
                        swipeLayout.setRefreshing(false);
                        if (adapter != null && adapter.isLoading())
                            adapter.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<DiscountCardBean>>> response) {
                        // An absent body or result list changes nothing on screen.
                        if (response.body() == null || response.body().resultObj == null) {
                            return;
                        }
                        showList(response.body().resultObj);
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<DiscountCardBean>>> response) {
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

    private void showList(List<DiscountCardBean> list) {
        // Empty or null results clear the rows and show emptyView only on page 0, and on every
        // page they stop further loading.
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
        // A page shorter than 20 is taken as the last. For example, page 0 with 20 rows leaves
        // load-more on, while page 1 with 9 rows appends them after row 20 and turns it off.
        if (list.size() < 20) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMore() {
        // Incrementing first makes pageNo request the following page; onError undoes the step when
        // that page fails so it can be retried.
        ++page;
        requestData();
    }

    /**
     * Shares the gift card list layout, which must contain the ids initView looks up.
     */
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
        // cardType is passed to the adapter here, so it must have been read in onCreate. The
        // fragment registers itself as the load-more listener on recyclerView.
        adapter = new DiscountCardAdapter(cardType);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);

    }

    @Override
    public void initData() {
        // Loading only starts when the activity intent carries a MemberInfoBean under "bean";
        // otherwise no request is sent.
        if (getActivity().getIntent() != null
                && getActivity().getIntent().hasExtra("bean")
                && getActivity().getIntent().getSerializableExtra("bean") instanceof MemberInfoBean) {
            memberInfo = (MemberInfoBean) getActivity().getIntent().getSerializableExtra("bean");

            onRefresh();
        }

    }



}
