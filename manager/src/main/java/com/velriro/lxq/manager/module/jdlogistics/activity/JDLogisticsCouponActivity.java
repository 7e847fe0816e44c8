/*
 * Lists coupons in pages of 20 with pull-to-refresh and load-more. The "type" intent extra picks
 * the mode: published coupons by default, or invalid ones when it is "invalid". onRefresh and
 * onLoadMoreRequested both lead to requestCoupons, and requestCallback uses the page size and
 * pageNo to decide whether to replace or append rows, move to the next page or end loading. pageNo
 * is the state these paths share, and each path disables the other gesture until its response
 * arrives.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.jdlogistics.adapter.JDLogisticsCouponAdapter;
import com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsCouponBean;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 京东物流优惠券列表
 */
public class JDLogisticsCouponActivity extends BaseV2Activity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.root)
    FrameLayout root;

    /**
     * Built over the initial coupons list; later pages reach it through setNewData or addData.
     */
    private JDLogisticsCouponAdapter adapter;
    /**
     * Both views are given to the adapter as its empty view, and clicking either one retries from
     * the first page.
     */
    private View emptyView;
    private View errorView;
    /**
     * Set in onCreate before the first request; invalid mode replaces the default endpoint.
     */
    private String requestUrl;
    /**
     * Zero-based index of the next page to fetch. onRefresh resets it, and it advances only after
     * a full page of 20 arrives.
     */
    private int pageNo = 0;
    //封装实体数据
    List<JDLogisticsCouponBean> coupons = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogsitics_activity_coupon);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.jdlogistics_coupon);
        tvRight.setText(R.string.jdlogistics_coupon_invalid);
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.theme));

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.theme));
        swipeLayout.setOnRefreshListener(this);
        // Places the refresh spinner 200 pixels down without scaling it.
        swipeLayout.setProgressViewEndTarget(false, 200);

        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new JDLogisticsCouponAdapter(coupons);
        recyclerView.setAdapter(adapter);
        // Registers this activity so the adapter calls onLoadMoreRequested when the list scrolls
        // to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);

        requestUrl = "https://shopapi.example/api/coupon/list-coupon-publish?";
        // Only the exact value "invalid" switches mode; a missing or different extra keeps the
        // published list.
        if (getIntent().hasExtra("type") && "invalid".equals(getIntent().getStringExtra("type"))) {
            tvTitle.setText(R.string.jdlogistics_coupon_invalid);
            //失效的优惠券
            requestUrl = "https://shopapi.example/api/coupon/list-coupon-invalid?";
            tvRight.setVisibility(View.GONE);
            tvGetCoupon.setVisibility(View.GONE);
            // In invalid mode the root gets a 12dp top padding, converted to pixels for this
            // screen.
            root.setPadding(0, ScreenUtils.dp2px(context, 12), 0, 0);
        }

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so a scroll-triggered load cannot run alongside the refresh. The
        // callback turns it back on only after a full page arrives.
        adapter.setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pageNo = 0;
        requestCoupons();
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe is disabled during a page load so a refresh cannot reset pageNo while the next
        // page is in flight. Every callback path enables it again.
        swipeLayout.setEnabled(false);
        swipeLayout.setRefreshing(false);
        requestCoupons();
    }

    private void requestCoupons() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // pageNo is sent unchanged, so the first request asks for page 0.
        params.add(new OkHttpUtils.Param("pageNo", pageNo + ""));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        requestGet(requestUrl, params, ResponseRoot.class, requestCallback, this);
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_get_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Opens another instance of this activity in invalid mode.
            case R.id.tv_right:
                //click the invalid view
                Intent intent = new Intent(context, JDLogisticsCouponActivity.class);
                intent.putExtra("type", "invalid");
                launch(intent);
                break;
            case R.id.tv_get_coupon:
                //click the GetCoupon view
                Intent intentW = new Intent(context, CommonWebViewActivity.class);
                AccountHelper.getInstance();
                // The rule page address is the account's web base URL with "/rule" appended,
                // passed under the "params-url" extra.
                String url = AccountHelper.getWebUrl(context) + "/rule";
                intentW.putExtra("params-url", url);
                startActivity(intentW);
                break;
        }
    }

    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, int requestCount) {
            super.onSuccess(response, requestCount);
            dismissDialog();
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            if (response != null) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                if (responseRoot.getResultCode() == 1) {
                    String resultJson = responseRoot.getResultObj();
                    // After this line the field holds only the latest parsed page, not every row
                    // shown so far.
                    coupons = JsonUtils.parseArray(resultJson, JDLogisticsCouponBean.class);

                    if (coupons != null && coupons.size() > 0) {
                        // A page shorter than 20 is treated as the last one. For example, 20 rows
                        // at page 0 set the data, move pageNo to 1 and allow loading more; a
                        // following page of 7 rows is then appended and ends loading.
                        if (coupons.size() < 20) {//no more data
                            // Page 0 replaces whatever is shown, so a refresh drops earlier pages;
                            // later pages are appended.
                            if (pageNo == 0) {
                                adapter.setNewData(coupons);
                            } else {
                                adapter.addData(coupons);
                            }
                            adapter.loadMoreEnd();
                        } else {
                            // try to get next page
                            if (pageNo == 0) {
                                adapter.setNewData(coupons);
                            } else {
                                adapter.addData(coupons);
                            }
                            pageNo++;
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(true);
                        }
                    } else {
                        // A null or empty first page clears the list and shows the empty view; an
                        // empty later page only ends loading.
                        if (pageNo == 0) {
                            adapter.setNewData(coupons);
                            adapter.setEmptyView(emptyView);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {//数据有问题，返回错误
                    // A result code other than 1 shows the server's message. Only a later page
                    // marks load-more as failed, so the list from page 0 stays as it was.
                    String errMsg = responseRoot.getResultMsg();
                    ToastUtils.show(context, errMsg);
                    if (pageNo > 0) {
                        adapter.loadMoreFail();
                    }
                }
            }
        }

        @Override
        public void onFailure(Object response, int requestCount) {
            super.onFailure(response, requestCount);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            // On a later page the load-more footer switches to its failed state; in every case
            // errorView becomes the adapter's empty view.
            if (pageNo > 0) {
                adapter.loadMoreFail();
            }
            adapter.setEmptyView(errorView);
        }

        @Override
        public void onError(Object response, int requestCount) {
            super.onError(response, requestCount);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            // Recovers the same way as onFailure.
            if (pageNo > 0) {
                adapter.loadMoreFail();
            }
            adapter.setEmptyView(errorView);
        }
    };

}
