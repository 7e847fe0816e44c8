/*
 * Shows one settlement day's account record for a channel: a summary header, a paged list of
 * transaction entries and a collapsible web page that explains the channel. initData reads the
 * channel code and expected-arrival date from the intent, loads the explanation page and calls
 * onRefresh. onRefresh resets pageIndex to 0 and onLoadMore advances it; both then call
 * requestAccountDetail, which passes a successful result to showAccountDetail. pageIndex is the
 * shared state that ties these together: it is inherited, moved before each request, rolled back
 * when a later page fails, and read by showAccountDetail to choose between rebuilding the header
 * and list or appending rows.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.billflow.adapter.TransactionRecordAdater;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.AccountRecordDetailBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.RotateUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class AccountRecordDetailActivity extends RefreshActivity {

    private final String TAG = AccountRecordDetailActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.swipe_refreshlay)
    SwipeRefreshLayout mSwipeRefreshlay;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.iv_exlpain)
    ImageView mIvExlpain;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_chunnel)
    TextView mTvChunnel;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_trade_money)
    TextView mTvTradeMoney;
    @BindView(R.id.tv_account_type)
    TextView mTvAccountType;
    @BindView(R.id.tv_trade_fee)
    TextView mTvTradeFee;
    @BindView(R.id.tv_cash_fee)
    TextView mTvCashFee;
    @BindView(R.id.tv_trade_number)
    TextView mTvTradeNumber;
    @BindView(R.id.v_web_line)
    View mVWebLine;

    /**
     * Created in initData before the first request; the network callbacks still check it for null
     * before stopping the load-more state.
     */
    private TransactionRecordAdater adapter;
    /**
     * Starts false and is flipped on each tap of the explain row; the web view and its divider
     * line follow it.
     */
    private boolean isExplainExpand;
    /**
     * Read once from the intent and sent with every page request, so all pages belong to the same
     * channel.
     */
    private String chunnelCode;
    /** 当前页请求的日期 */
    private String mayArriveDate;
    @Override
    public int getContextResourceId() {
        return R.layout.bill_flow_activity_account_record_detail;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_account_record_detail_activity_title);
        setupRecyclerView(mRecyclerView, mSwipeRefreshlay);
    }

    @Override
    public void initData() {
        // The adapter must exist before onRefresh runs at the end of this method, because
        // showAccountDetail and the callbacks write to it.
        adapter = new TransactionRecordAdater(R.layout.bill_flow_layout_account_record_detail_money_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        adapter.setOnLoadMoreListener(this,mRecyclerView);
        if (getIntent() != null) {
            if (getIntent().hasExtra("chunnelCode")) {//通道标识
                chunnelCode = getIntent().getStringExtra("chunnelCode");
                // The channel code is turned into the explanation page address and loaded now,
                // whether or not the web view is currently shown.
                String weburl = StringBuilderUtils.getChannelExplain(chunnelCode);
                mWebView.loadUrl(weburl);
            }
            if (getIntent().hasExtra("mayArriveDate")) {
                mayArriveDate = getIntent().getStringExtra("mayArriveDate");
            }
        }
        // Runs after both extras are read, so the first request carries the channel code and the
        // date.
        onRefresh();
    }


    @OnClick({R.id.iv_back, R.id.ll_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_explain:
                isExplainExpand = !isExplainExpand;
                if (isExplainExpand) {
                    mWebView.setVisibility(View.VISIBLE);
                    mVWebLine.setVisibility(View.VISIBLE);
                } else {
                    mWebView.setVisibility(View.GONE);
                    mVWebLine.setVisibility(View.GONE);
                }
                // The arrow is given the collapsed state, the opposite of the new isExplainExpand
                // value.
                RotateUtils.rotateArrow(mIvExlpain, !isExplainExpand);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh already shows the spinner, so it is only switched on here when the
        // refresh came from code, such as the first load.
        if (mSwipeRefreshlay != null && !mSwipeRefreshlay.isRefreshing()) {
            mSwipeRefreshlay.setRefreshing(true);
        }
        // Page 0 tells showAccountDetail to refill the header and replace the list instead of
        // appending to it.
        pageIndex = 0;
        requestAccountDetail();
    }

    /**
     * 加载更多(上拉加载)
     */
    @Override
    public void onLoadMore() {
        // The page number moves forward before the request; onError moves it back if that page
        // fails, e.g. 2 becomes 3, fails, and returns to 2 so the next scroll asks for page 3
        // again.
        pageIndex++;
        requestAccountDetail();
    }

    private void requestAccountDetail() {
        // Pages hold 20 entries, and pageNo is sent as the zero-based pageIndex.
        OkGo.<ResponseRoot<AccountRecordDetailBean>>get("https://shopapi.example/v1/account/account-detail")
                .params("chunnelCode", chunnelCode)
                .params("mayArriveDate", mayArriveDate)
                .params("pageNo", pageIndex)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<AccountRecordDetailBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs whether the request succeeded or failed, so both the refresh
                        // spinner and the load-more footer are always cleared.
                        if (mSwipeRefreshlay != null && mSwipeRefreshlay.isRefreshing()) {
                            mSwipeRefreshlay.setRefreshing(false);
                        }
                        if (adapter != null && adapter.isLoading()) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<AccountRecordDetailBean>> response) {
                        super.onError(response);
                        // A failure past page 0 is a failed load-more: the page is rolled back and
                        // the footer shows the failure. A failure on page 0 empties the list.
                        if (pageIndex > 0) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.setNewData(null);
                        }
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<AccountRecordDetailBean>> response) {
                        // When the body or its result is missing, the screen keeps its old
                        // content, and onFinish still stops the spinners.
                        if (response.body() != null && response.body().resultObj != null) {
                            showAccountDetail(response.body().resultObj);
                        }
                    }
                });
    }


    private void showAccountDetail(AccountRecordDetailBean accountDetailBean) {
        // Only the first page carries the header, so the summary fields are refreshed only when
        // pageIndex is 0.
        if (pageIndex == 0) {
            final AccountRecordDetailBean.AccountTotal accountTotal = accountDetailBean.getAccountTotal();
            // Stays empty when there is no date or the date cannot be parsed, so the time field
            // then shows only the date.
            String weekStr = "";
            try {
                if (!TextUtils.isEmpty(accountTotal.getMayArriveDate())) {
                    // The date is parsed with the year-month-day format, and its weekday label is
                    // appended right after the date text.
                    weekStr = DateUtils.getWeek(DateUtils.mDateFormat_yMd.parse(accountTotal.getMayArriveDate()));
                }
            }catch (Exception e){
                LogUtils.e(e, TAG);
            }
            mTvTime.setText(accountTotal.getMayArriveDate() + weekStr);
            mTvChunnel.setText(TextUtils.isEmpty(accountTotal.getChunnelName()) ? "" : accountTotal.getChunnelName());
            mTvMoney.setText("¥"+accountTotal.getMayArriveSum());
            // Concatenating with an empty string turns each summary value into text, whatever its
            // type.
            mTvTradeMoney.setText(""+accountTotal.getBankClearSum());
            mTvAccountType.setText(""+accountTotal.getArriveModel());
            mTvTradeFee.setText(""+accountTotal.getPayFee());
            mTvCashFee.setText(""+accountTotal.getCashFee());

            /**默认列表*/
            if (accountDetailBean.getAccountDetails() == null || accountDetailBean.getAccountDetails().size() == 0) {
                // An empty first page clears the list and ends load-more, so no further pages are
                // requested, and the count shows 0.
                adapter.setNewData(null);
                adapter.loadMoreEnd();
                mTvTradeNumber.setText(getString(R.string.str_account_record_detail_activity_transaction_number, adapter.getData().size()));
                return;
            }
            adapter.setNewData(accountDetailBean.getAccountDetails());
            // The count is taken from the adapter after the list is replaced, so it equals the
            // number of rows on page 0.
            mTvTradeNumber.setText(getString(R.string.str_account_record_detail_activity_transaction_number, adapter.getData().size()));
        } else if (pageIndex > 0) {
            /**上拉加载更多*/
            if (accountDetailBean.getAccountDetails() == null || accountDetailBean.getAccountDetails().size() == 0) {
                if (pageIndex == 0) {
                    adapter.setNewData(null);
                }
                // An empty later page marks the end of the data, so the list stops asking for more
                // pages.
                adapter.loadMoreEnd();
                mTvTradeNumber.setText(getString(R.string.str_account_record_detail_activity_transaction_number, adapter.getData().size()));
                return;
            }
            adapter.addData(accountDetailBean.getAccountDetails());
            // After appending, the count is the running total, e.g. 20 rows from page 0 plus 7
            // from page 1 shows 27.
            mTvTradeNumber.setText(getString(R.string.str_account_record_detail_activity_transaction_number, adapter.getData().size()));
        }
    }
}
