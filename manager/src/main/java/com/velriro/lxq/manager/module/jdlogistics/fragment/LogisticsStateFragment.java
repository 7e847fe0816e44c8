/*
 * Shows one status filter's page of express orders in a pull-to-refresh list that loads more pages
 * as the user scrolls. onRefresh and onLoadMoreRequested both go through loadOrders, which tags
 * each request with 201 or 202; the shared callback uses that flag and pageNo to decide whether to
 * replace rows, append them, stop paging, or show the empty or error view. pageNo and
 * logisticsList are the state shared between requests and responses. A successful payment event
 * posted on EventBus triggers a fresh first-page load.
 */
package com.velriro.lxq.manager.module.jdlogistics.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.jdlogistics.activity.JDLogisticsDetailActivity;
import com.velriro.lxq.manager.module.jdlogistics.adapter.LogisticsStateAdapter;
import com.velriro.lxq.manager.module.jdlogistics.bean.LogisticsStateBean;
import com.velriro.lxq.manager.module.jdlogistics.bean.PayResultEvent;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogisticsStateFragment extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LogisticsStateAdapter adapter;
    private View emptyView;
    private View errorView;
    /**
     * Sent as the page size on every request, and also used as the threshold: a page with fewer
     * than 20 rows is treated as the last one.
     */
    private final int pageSize = 20;
    /**
     * Zero-based index of the next page to ask for. onRefresh resets it to 0, and onSuccess
     * increments it only after a non-empty page arrives.
     */
    private int pageNo = 0;
    /**
     * Read from the "type" argument in onCreate and sent unchanged as the orderStatus filter. It
     * stays null if no arguments were set.
     */
    private String orderStatus;
    /**
     * Holds only the most recently parsed page, not the whole list shown.
     */
    private List<LogisticsStateBean> logisticsList;

    /**
     * Puts the status in the arguments Bundle rather than a field, so it survives fragment
     * recreation; onCreate reads it back.
     */
    public static LogisticsStateFragment newInstance(String type) {
        LogisticsStateFragment fragment = new LogisticsStateFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so payment events are received for the
        // fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            orderStatus = bundle.getString("type");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(PayResultEvent event) {
        // Removes any sticky copy so the same result is not delivered again to a later subscriber.
        // Only a successful payment reloads the list from page 0.
        EventBus.getDefault().removeStickyEvent(PayResultEvent.class);
        if (event.getPayResult() == PayResultEvent.PAY_SUCC) {
            onRefresh();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.logistics_fragment_logistics_state;
    }

    @Override
    public final void initData() {
        // Inflated against rootView for layout params but not attached; the adapter shows it only
        // when the list is empty. Tapping it retries the first-page load.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rootView, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rootView, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //刷新功能
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refreshlay);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.app_theme_txt_color));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewEndTarget(false, 200);
        //绑定适配器
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new LogisticsStateAdapter();

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), JDLogisticsDetailActivity.class);
                // Passes the row's express order number to the detail screen under the key "type".
                intent.putExtra("type", ((LogisticsStateBean) adapter.getItem(position)).getExpressOrderNo());
                launch(intent);
            }
        });

        refreshLayout.setOnRefreshListener(this);
        // Binds load-more to this RecyclerView, so the adapter calls onLoadMoreRequested when the
        // user scrolls to the end.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initEvent() {
        // Starts the first load. onRefresh uses refreshLayout and adapter, so this must run after
        // initData has created them.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Resetting before the request lets onSuccess see pageNo 0 and replace the rows instead of
        // appending to them.
        pageNo = 0;
        //首次加载订单数据
        loadOrders(201);
    }

    @Override
    public void onLoadMoreRequested() {

        // Requests whatever page pageNo points at, which onSuccess advanced after the previous
        // page.
        loadOrders(202);
    }

    //201 刷新，202 加载更多
    private void loadOrders(int controlFlag) {

        List<OkHttpUtils.Param> params = new ArrayList<>();

        params.add(new OkHttpUtils.Param("orderStatus", orderStatus));
        params.add(new OkHttpUtils.Param("pageNo", pageNo + ""));//页号
        params.add(new OkHttpUtils.Param("pageSize", pageSize + ""));//每页条数

        // The flag travels with the request and comes back in every callback method, so responses
        // can tell a refresh from a load-more.
        getModelWithFlag("https://shopapi.example/api/courier/express/list-express-order?", params, ResponseRoot.class, callback, this, controlFlag);
    }

    protected ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(Object obj, int controlFlag) {
            if (obj != null) {
                ResponseRoot responseRoot = (ResponseRoot) obj;
                if (responseRoot != null) {
                    if (responseRoot.getResultCode() == 1) {
                        String result = responseRoot.getResultObj();

                        // An empty result during load-more only stops further paging and keeps the
                        // rows already shown. On refresh it clears the list and shows emptyView.
                        if (TextUtils.isEmpty(result)) {
                            if (controlFlag == 202) {
                                adapter.setEnableLoadMore(false);
                                return;
                            }
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);

                            return;
                        }

                        try {
                            logisticsList = JsonUtils.parseList(result, LogisticsStateBean.class);

                            if (logisticsList != null
                                    && logisticsList.size() > 0) {
                                // Replace versus append is chosen by pageNo, not by the flag.
                                // Example: a refresh returns 20 rows, so setNewData runs and
                                // pageNo becomes 1. A load-more then returns 7 rows, so addData
                                // runs, pageNo becomes 2, and 7 < 20 turns load-more off.
                                if (pageNo == 0) {
                                    adapter.setNewData(logisticsList);
                                } else {
                                    adapter.addData(logisticsList);
                                }

                                pageNo++;

                                if (logisticsList.size() < pageSize) {
                                    adapter.setEnableLoadMore(false);//设置为没有更多数据时 调用setEnableLoadMore(false) 方法
                                }
                            } else {
                                //首次加载的时候处理
                                if (controlFlag == 201) {
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(emptyView);
                                } else if (controlFlag == 202) {
                                    //加载更多的时候处理
                                    adapter.setEnableLoadMore(false);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure clears the rows and shows errorView for either flag.
                            adapter.setNewData(null);
                            adapter.setEmptyView(errorView);
                        }

                        return;
                    }
                }

                // Reached when resultCode is not 1. This clears the list and shows errorView even
                // during a load-more.
                adapter.setNewData(null);
                adapter.setEmptyView(errorView);
            }
        }

        @Override
        public void onFailure(Object obj, int controlFlag) {
            // A failed load-more keeps the existing rows and puts the footer into its retry state.
            // A failed refresh clears the list instead.
            if (controlFlag == 202) {
                adapter.loadMoreFail();
                return;
            }
            adapter.setNewData(null);
            adapter.setEmptyView(errorView);
        }

        @Override
        public void onError(Object obj, int controlFlag) {
            if (controlFlag == 202) {
                adapter.loadMoreFail();
                return;
            }
            adapter.setNewData(null);
            adapter.setEmptyView(errorView);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Stops the spinner that onRefresh started.
            refreshLayout.setRefreshing(false);
            if (adapter.isLoading()) {//加载失败时保留失败状态，点击重试
                adapter.loadMoreComplete();
            }
        }
    };
}
