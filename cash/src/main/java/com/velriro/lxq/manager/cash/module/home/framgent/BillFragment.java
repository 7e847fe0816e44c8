/*
 * Shows the merchant's bill records as a paged list with pull-to-refresh and load-more, fetched by
 * a GET request with the current filter values. initData sets up the adapter and click handlers,
 * resets every filter field to "" and calls onRefresh. onRefresh resets pageNo to 0, and loadMore
 * increments it; both then call requestBills, which reads pageNo from the field. Filter values
 * come in as a sticky BillFilterEvent, which the fragment stores before it refreshes. bindBills
 * turns each order into a list row with that day's total and either replaces the list (page 0) or
 * appends to it (later pages).
 */
package com.velriro.lxq.manager.cash.module.home.framgent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshFragment;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.home.adapter.BillAdapter;
import com.velriro.lxq.manager.cash.module.home.bean.BillsBean;
import com.velriro.lxq.manager.cash.module.home.bean.BillsListBean;
import com.velriro.lxq.manager.cash.module.main.billflow.AccountRecord2Activity;
import com.velriro.lxq.manager.cash.module.main.billflow.BillDetailActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.BillDetailRefundActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.BillScreenActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillFilterEvent;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.AccountPermissionBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillFragment extends RefreshFragment {

    private final String TAG = "BillFragment";
    @BindView(R.id.listView)
    RecyclerView mListView;
    @BindView(R.id.swipe_refreshlay)
    SwipeRefreshLayout mSwipeRefreshlay;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Zero-based page index sent with each request; 0 also tells bindBills to replace the rows
     * instead of appending them.
     */
    protected int pageNo = 0;

    private BillAdapter billAdapter;
    /**
     * 商户ID
     */
    private String merId;
    /**
     * Filter values sent with every request and handed to the filter screen; an unset filter is ""
     * rather than null, because initData and getInfo both normalize to "".
     */
    private String merIdStr = "";
    private String payType, payStatus, tradeType, searchName, startTime, endTime;

@Override
    public int getLayoutId() {
        return R.layout.home_fragment_bill;
    }
    @Override
    public void initView() {
        // Hands the list and refresh layout to the base class before any request, so the emptyView
        // and errorView used by bindBills and onError can be shown on this list.
        initEmptyAndErrorViews(mListView, mSwipeRefreshlay);
        mTvTitle.setText(R.string.str_bill_fragment_title);
        mTvRight.setText(R.string.str_bill_fragment_screen);
        ivBack.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy; registering also delivers any pending
        // sticky BillFilterEvent to getInfo at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Permissions are loaded once here and checked on each header tap.
        accountPermissions = AccountPermissionUtils.getAccountPermissions(activity);
        billAdapter = new BillAdapter(R.layout.home_layout_bill_list_item);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(manager);
        mListView.setAdapter(billAdapter);
        // Income rows open BillDetailActivity and all other rows open BillDetailRefundActivity;
        // the order number goes as a string under "id".
        billAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BillsListBean billsBean = billAdapter.getItem(position);
                if (billsBean != null) {
                    Class<?> targetActivity = BillDetailActivity.class;
                    if (!billsBean.isIncomeState()) {
                        targetActivity = BillDetailRefundActivity.class;
                    }
                    openActivity(targetActivity, new NameValue("id", billsBean.getOrderNumber() + ""));
                }
            }
        });
        // The header opens the arrival record only when the account has the
        // "B_BILL_ARRIVED_RECORD" permission; otherwise the tap is ignored.
        rootView.findViewById(R.id.v_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountPermissionUtils.hasPermission(accountPermissions, "B_BILL_ARRIVED_RECORD",true))
                    return;
                openActivity(AccountRecord2Activity.class);
            }
        });
        // The fragment itself is the load-more listener for this list.
        billAdapter.setOnLoadMoreListener(this, mListView);
        billAdapter.setEnableLoadMore(true);
        merId = AccountManager.getInstance().getMerId();
        // Chained assignment sets every filter field to "", so the first request goes out with no
        // filters.
        merIdStr = payType = payStatus = tradeType = searchName = startTime = endTime = "";
        onRefresh();
    }

    private List<AccountPermissionBean> accountPermissions;

    @Override
    public void onRefresh() {
        // The spinner is turned on here, and onFinish turns it off when the request ends.
        mSwipeRefreshlay.setRefreshing(true);
        // Back to the first page, so bindBills replaces the rows instead of adding to them.
        pageNo = 0;
        requestBills(merId, merIdStr, payType, payStatus, tradeType, searchName, startTime, endTime);
    }

    @Override
    public void loadMore() {
        // The page is incremented before the request, so after page 0 the next call asks for
        // pageNo 1. Each page holds 20 rows.
        pageNo++;
        requestBills(merId, merIdStr, payType, payStatus, tradeType, searchName, startTime, endTime);
    }

    @OnClick({ R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Passes the current filter values to the filter screen under keys that match the
                // field names.
                openActivity(BillScreenActivity.class,
                        new NameValue("merIdStr", merIdStr),
                        new NameValue("payType", payType),
                        new NameValue("payStatus", payStatus),
                        new NameValue("tradeType", tradeType),
                        new NameValue("searchName", searchName),
                        new NameValue("startTime", startTime),
                        new NameValue("endTime", endTime));

        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered. It is removed right away
     * so it is handled once and not replayed on a later registration. Empty or null values become
     * "", and the list reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getInfo(BillFilterEvent event) {
        EventBus.getDefault().removeStickyEvent(BillFilterEvent.class);
        if (event != null) {
            merIdStr = TextUtils.isEmpty(event.getMerIdStr()) ? "" : event.getMerIdStr();
            payType = TextUtils.isEmpty(event.getPayType()) ? "" : event.getPayType();
            payStatus = TextUtils.isEmpty(event.getPayStatus()) ? "" : event.getPayStatus();
            tradeType = TextUtils.isEmpty(event.getTradeType()) ? "" : event.getTradeType();
            searchName = TextUtils.isEmpty(event.getSearchName()) ? "" : event.getSearchName();
            startTime = TextUtils.isEmpty(event.getStartTime()) ? "" : event.getStartTime();
            endTime = TextUtils.isEmpty(event.getEndTime()) ? "" : event.getEndTime();
            pageNo = 0;
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue taggedValue) {
        String name = taggedValue.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if ("open_bill".equals(name)) {
            onRefresh();
        }
    }

    /**
     * The parameters shadow the filter fields, but pageNo is read from the field at send time, so
     * onRefresh and loadMore must set it before calling.
     */
    private void requestBills(String merId, String merIdStr, String payType, String payStatus,
                              String tradeType, String searchName, String startTime, String endTime) {
        OkGo.<ResponseRoot<BillsBean>>get("https://shopapi.merchant.example/v1/bill/bill-record-v2")
                .params("merId", merId)
                .params("merIdStr", merIdStr)
                .params("payType", payType)
                .params("payStatus", payStatus)
                .params("tradeType", tradeType)
                .params("searchName", searchName)
                .params("startTime", startTime)
                .params("endTime", endTime)
                .params("pageNo", pageNo)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<BillsBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mSwipeRefreshlay != null && mSwipeRefreshlay.isRefreshing()) {
                            mSwipeRefreshlay.setRefreshing(false);
                        }
                        if ((billAdapter != null) && billAdapter.isLoading()) {
                            billAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<BillsBean>> response) {
                        super.onError(response);
                        billAdapter.setNewData(null);
                        billAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<BillsBean>> response) {
                        if (response.body() == null || response.body().resultObj == null) {
                            return;
                        }
                        bindBills(response.body().resultObj);
                    }
                });
    }

    /**
     * Builds one BillsListBean per order. An empty or missing order list shows the empty view only
     * on page 0, but on every page it marks the end of loading. For example, if page 2 comes back
     * empty, the rows already loaded stay and the footer shows no more data.
     */
    private void bindBills(BillsBean bill) {
        List<BillsListBean> billListBeans = new ArrayList<>();
        List<BillsBean.OrderListBean> orderList = bill.getOrderList();
        List<BillsBean.PriceMapBean> priceMaps = bill.getPriceMap();
        if (orderList == null || orderList.size() == 0) {
            if (pageNo == 0) {
                billAdapter.setNewData(null);
                billAdapter.setEmptyView(emptyView);
            }
            billAdapter.loadMoreEnd();
            return;
        }
        for (BillsBean.OrderListBean orderListBean: orderList) {
            BillsListBean b = new BillsListBean();
            String id = orderListBean.getId();
            b.setId(id);
            b.setQcodeName(orderListBean.getQcodeName());
            b.setClientDateShow(orderListBean.getClientDateShow());
            b.setRefundState(orderListBean.getRefundState());
            b.setIncomeState(orderListBean.isIncomeState());
            b.setTradeFee(orderListBean.getTradeFee());
            b.setPayType(orderListBean.getPayType());
            b.setAddTime(orderListBean.getAddTime());
            b.setOrderNumber(orderListBean.getOrderNumber());
            // attach the day's total to each order of that day
            String dateFor = DateUtils.getData(DateUtils.mDateFormat_yMd,orderListBean.getClientDateShow());
            for (BillsBean.PriceMapBean priceMap: priceMaps) {
                String dateMap = DateUtils.getData(DateUtils.mDateFormat_yMd,priceMap.getClientDateShow());
                if (dateFor.equals(dateMap)) {
                    b.setTotal(String.valueOf(priceMap.getTradeFee()));
                }
            }
            billListBeans.add(b);
        }
        // Page 0 replaces the adapter data and later pages append. pageNo never goes below 0,
        // since it is only reset to 0 or incremented.
        if (0 == pageNo) {
            billAdapter.setNewData(billListBeans);
        } else if (pageNo > 0) {
            billAdapter.addData(billListBeans);
        }
    }
}
