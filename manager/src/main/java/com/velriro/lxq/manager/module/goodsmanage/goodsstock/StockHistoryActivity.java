/*
 * Shows the stock change history of one goods item, identified by the goodsNumber intent extra,
 * with in and out totals above a paged list. initEvent reads the extra and calls onRefresh, which
 * clears the list, resets pageNo and requests a page for the current queryType. requestCallback
 * parses the reply into a StockHistoryBean, writes the totals and feeds the rows to the adapter.
 * The time strip switches queryType between week, month and a custom start and end range picked in
 * TimePickerDialog2, and each switch starts a fresh onRefresh. Tapping a row opens a bottom popup
 * with that row's details while the window is dimmed.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodsstock;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.goodsmanage.bean.StockHistoryBean;
import com.velriro.lxq.manager.module.goodsmanage.bean.StockHistoryItemBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.dialog.timedialog.TimePickerDialog2;
import android.support.v4.app.Fragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 库存历史
 */

public class StockHistoryActivity extends AbsAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.tv_stock_in)
    TextView tvStockIn;
    @BindView(R.id.tv_stock_out)
    TextView tvStockOut;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_day7)
    TextView tvDay7;
    @BindView(R.id.tv_day30)
    TextView tvDay30;
    @BindView(R.id.tv_other)
    TextView tvOther;

    @BindView(R.id.rl_day7)
    RelativeLayout rlDay7;
    @BindView(R.id.rl_day30)
    RelativeLayout rlDay30;
    @BindView(R.id.rl_other)
    RelativeLayout rlOther;
    @BindView(R.id.ll_history_option)
    LinearLayout llHistoryOption;
    @BindView(R.id.v_day7)
    View vDay7;
    @BindView(R.id.v_day30)
    View vDay30;
    @BindView(R.id.v_other)
    View vOther;

    /**
     * These three values are sent as the queryType request parameter, and onViewClicked compares
     * queryType against them to pick the tab to highlight.
     */
    private final String queryWeek = "week";
    private final String queryMonth = "month";
    private final String queryOther = "other";
    /**
     * Starts on the week range, so the first request made from initEvent asks for the week before
     * any tab is chosen.
     */
    String queryType = queryWeek;
    private String goodsNumber;
    /**
     * Holds the row tapped most recently, which the detail popup reads its values from.
     */
    StockHistoryItemBean selectedItem = new StockHistoryItemBean();
    private List<StockHistoryItemBean> stockList = new ArrayList<>();
    GoodsStockAdapter adapter;
    protected View emptyView;
    protected View errorView;
    /**
     * Zero-based page index sent with each request; onRefresh resets it to 0, and requestCallback
     * moves it forward only after a full page of 20 rows.
     */
    private int pageNo = 0;
    private TimePickerDialog2 timePicker;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    /**
     * Set only by the time picker callbacks and read by onRefresh only when queryType is the
     * custom range.
     */
    Date startDate, endDate;

    @Override
    public final int getLayoutId() {
        return R.layout.goods_manage_activity_stock_history;
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        // Binding has to run before any bound view below is used, because the fields stay null
        // until then.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.goods_manage_stock_history_title);

        RecyclerView recyclerView = this.recyclerView;
        SwipeRefreshLayout swipeLayout = this.swipeLayout;

        // The spinner uses the theme colour, and setProgressViewEndTarget(false, 200) makes it
        // rest 200 pixels down without scaling.
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.theme));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setProgressViewEndTarget(false, 200);
        // Tapping the empty view calls onRefresh again, so a failed or empty load can be retried
        // by tapping the placeholder.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //set adapter
        adapter = new GoodsStockAdapter(stockList, StockHistoryActivity.this);
        recyclerView.setAdapter(adapter);
        // Load-more starts off and is switched on by requestCallback only after a reply that fills
        // a whole page.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The row comes from the adapter's own data rather than from stockList, because
                // setNewData and addData replace or extend the list the adapter holds.
                selectedItem = adapter.getData().get(position);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.goods_manage_dialog_stock_detail, null);
                TextView tvStockNumTip = dialogView.findViewById(R.id.tv_stock_num_tip);
                TextView tvStockNum = dialogView.findViewById(R.id.tv_stock_num);
                TextView tvStockResidue = dialogView.findViewById(R.id.tv_stock_residue);
                TextView tvOperator = dialogView.findViewById(R.id.tv_operator);
                TextView tvRemark = dialogView.findViewById(R.id.tv_remark);
                tvStockNum.setText("" + selectedItem.getChangeNum());
                tvStockResidue.setText("" + selectedItem.getLeftStockNum());
                tvOperator.setText(TextUtils.isEmpty(selectedItem.getOperator()) ? getString(R.string.nothing) : selectedItem.getOperator());
                tvRemark.setText(TextUtils.isEmpty(selectedItem.getRemark()) ? getString(R.string.nothing) : selectedItem.getRemark());
                // Maps the server change code to a label: operAdd and saleRet are stock coming in,
                // operSub and saleSub are stock going out. Any other code leaves the label text
                // from the layout as it is.
                switch (selectedItem.getChangeType()) {
                    case "operAdd":
                        tvStockNumTip.setText(R.string.goods_manage_goods_stock_in);
                        break;
                    case "operSub":
                        tvStockNumTip.setText(R.string.goods_manage_goods_stock_out);
                        break;
                    case "saleRet":
                        tvStockNumTip.setText(R.string.goods_manage_refund_goods_stock_in);
                        break;
                    case "saleSub":
                        tvStockNumTip.setText(R.string.goods_manage_sell_goods_stock_out);
                        break;
                }
                // The popup is created focusable and is not closed by outside touches, so it is
                // closed through the cancel button.
                final PopupWindow window = new PopupWindow(StockHistoryActivity.this.getCurrentFocus(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                window.setAnimationStyle(R.style.popwin_anim_style);
                window.setOutsideTouchable(false);
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setContentView(dialogView);
                window.setFocusable(true);
                window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                // Dims the whole activity window to 60% opacity while the popup is open; the
                // dismiss listener sets it back to 1 however the popup closes.
                setWindowAlpha(0.6f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });

                dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
            }
        });


        // The start wheel runs from daysToMillis(1L) before now up to now, and the end wheel runs
        // from now up to daysToMillis(1L) after now; both wheels open at the current time and show
        // year, month and day only.
        timePicker = new TimePickerDialog2.Builder()
                .setOnStartDateSetListener(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment picker, long millseconds) {
                        startDate = new Date(millseconds);
                    }
                })
                .setOnEndDateSetListener(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment picker, long millseconds) {
                        // queryType becomes the custom range only here, once the end date is
                        // chosen, and the start date comes from the separate start callback. The
                        // list then reloads right away with the new range.
                        endDate = new Date(millseconds);
                        queryType = queryOther;
                        tvSelectTime.setText(R.string.other);
                        onRefresh();
                    }
                })
                .setStartMinMillis(System.currentTimeMillis() - daysToMillis(1L))
                .setStartMaxMillis(System.currentTimeMillis())
                .setStartCurrentMillis(System.currentTimeMillis())
                .setEndMinMillis(System.currentTimeMillis())
                .setEndMaxMillis(System.currentTimeMillis() + daysToMillis(1L))
                .setEndCurrentMillis(System.currentTimeMillis())
                .setStartType(Type.YEAR_MONTH_DAY)
                .setEndType(Type.YEAR_MONTH_DAY)
                .setYearText("")
                .setHourText("")
                .setMinuteText("")
                .setMonthText("")
                .setDayText("")
                .setTitleText("")
                .setStartUnselectedTextColor(getResources().getColor(R.color.text_explain))
                .setStartSelectedTextColor(getResources().getColor(R.color.text_title))
                .setStartSelectedBgColor(getResources().getColor(R.color.time_item_selected_bg))
                .setEndUnselectedTextColor(getResources().getColor(R.color.text_explain))
                .setEndSelectedTextColor(getResources().getColor(R.color.text_title))
                .setEndSelectedBgColor(getResources().getColor(R.color.time_item_selected_bg))
                .setStartTextSize(16)
                .setEndTextSize(16)
                .build();
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {

        // Without the goodsNumber extra no request is made and the list stays empty until the user
        // refreshes.
        if (getIntent().hasExtra("goodsNumber")) {
            this.goodsNumber = getIntent().getStringExtra("goodsNumber");
            onRefresh();
        }
    }

    /**
     * Changes the alpha in the window attributes and writes the attributes back, because the
     * change only takes effect when setAttributes is called.
     */
    public final void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    /**
     * One handler serves the time label, the options backdrop, the three range tabs and the back
     * arrow.
     */
    @OnClick({R.id.tv_select_time, R.id.rl_time, R.id.rl_day7, R.id.rl_day30, R.id.rl_other, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_time:

                // When the options are hidden, the tabs are first reset and the one matching
                // queryType is highlighted, so the strip always shows the current choice. Any
                // value other than week or month counts as the custom tab.
                if (rlTime.getVisibility() != View.VISIBLE) {
                    resetTimeTab(tvDay7, vDay7);
                    resetTimeTab(tvDay30, vDay30);
                    resetTimeTab(tvOther, vOther);
                    if (queryWeek.equals(queryType)) {
                        highlightTimeTab(tvDay7, vDay7);
                    } else if (queryMonth.equals(queryType)) {
                        highlightTimeTab(tvDay30, vDay30);
                    } else {
                        highlightTimeTab(tvOther, vOther);
                    }
                    rlTime.setVisibility(View.VISIBLE);
                    break;
                }
                // options already shown: fall through and hide them
            case R.id.rl_time:
                hideTimeOptions();
                break;
            // Choosing 7 or 30 days updates the label, hides the options and reloads at once.
            case R.id.rl_day7:
                tvSelectTime.setText(R.string.goods_manage_7_day);
                queryType = queryWeek;
                hideTimeOptions();
                onRefresh();
                break;
            case R.id.rl_day30:
                tvSelectTime.setText(R.string.goods_manage_30_day);
                queryType = queryMonth;
                hideTimeOptions();
                onRefresh();
                break;
            // The custom tab only opens the picker; queryType and the reload change later, in the
            // end-date callback.
            case R.id.rl_other:
                timePicker.show(getSupportFragmentManager(), "year_month");
                hideTimeOptions();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Greys out a tab's text and hides its underline view.
     */
    private void resetTimeTab(TextView textView, View view) {
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_content));
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        view.setVisibility(View.GONE);
    }

    /**
     * Paints a tab's text and its underline view in the theme colour and shows the underline.
     */
    private void highlightTimeTab(TextView textView, View view) {
        textView.setTextColor(ContextCompat.getColor(this, R.color.theme));
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.theme));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole options layer; every tab choice and a tap on the backdrop end up here.
     */
    private void hideTimeOptions() {
        rlTime.setVisibility(View.GONE);
    }

    /**
     * Also runs on swipe, from the empty and error views, and from every range change.
     */
    @Override
    public void onRefresh() {
        // Clears the old rows and goes back to page 0 before sending, so results from the previous
        // range are not mixed with the new ones.
        swipeLayout.setRefreshing(true);
        pageNo = 0;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("goodsNumber", goodsNumber));
        params.add(new OkHttpUtils.Param("queryType", queryType));
        // Custom ranges send both dates formatted with DateUtils.DATE_FORMAT, while the week and
        // month ranges send empty start and end dates and leave the period to queryType.
        if (queryType.equals(queryOther)) {
            params.add(new OkHttpUtils.Param("startDate", DateUtils.DATE_FORMAT.format(startDate)));
            params.add(new OkHttpUtils.Param("endDate", DateUtils.DATE_FORMAT.format(endDate)));
        } else {
            params.add(new OkHttpUtils.Param("startDate", ""));
            params.add(new OkHttpUtils.Param("endDate", ""));
        }
        // The page size of 20 must match the threshold in requestCallback, which treats a page
        // with fewer than 20 rows as the last one.
        params.add(new OkHttpUtils.Param("pageNo", "" + pageNo));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        getModel("https://shopapi.example/v1/stocklog/list-stocklog?", params, ResponseRoot.class, requestCallback, this);
    }

    /**
     * Shared by every request from onRefresh; each path stops the spinner and turns swipe back on
     * before handling the result.
     */
    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public final void onSuccess(Object listData, int pageNum) {
            super.onSuccess(listData, pageNum);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            // A null reply stops here and leaves the empty view unchanged.
            if (listData == null) return;
            ResponseRoot responseRoot = (ResponseRoot) listData;
            if (responseRoot == null) {
                adapter.setEmptyView(emptyView);
                return;
            }
            // A result code of 1 counts as success; any other code, an empty resultObj, a null
            // parse result or a parse exception all show the empty view.
            if (responseRoot.getResultCode() == 1) {
                String resultObj = responseRoot.getResultObj();
                if (TextUtils.isEmpty(resultObj)) {
                    adapter.setEmptyView(emptyView);
                    return;
                }
                try {
                    StockHistoryBean stockHistoryBean = JsonUtils.fromJson(resultObj, StockHistoryBean.class);
                    if (stockHistoryBean == null) {
                        adapter.setEmptyView(emptyView);
                        return;
                    }
                    // Totals are always written, so a zero total replaces the previous period's text.
                    tvStockIn.setText(stockHistoryBean.getInStockNum() + "");
                    tvStockOut.setText(stockHistoryBean.getOutStockNum() + "");
                    // Rows are read from the stockChangeLogList field of the parsed bean.
                    stockList = stockHistoryBean.getStockChangeLogList();
                    if (stockList != null && stockList.size() > 0) {
                        // Page 0 replaces the adapter's data and later pages are appended. For
                        // example, 20 rows on page 0 set pageNo to 1 and switch load-more on,
                        // while 7 rows mark the list as ended and leave pageNo at 0.
                        if (stockList.size() < 20) {
                            if (pageNo == 0) {
                                adapter.setNewData(stockList);
                            } else
                                adapter.addData(stockList);
                            adapter.loadMoreEnd();
                        } else {
                            if (pageNo == 0) {
                                adapter.setNewData(stockList);
                            } else
                                adapter.addData(stockList);
                            // pageNo moves forward only after a full page, so the next request
                            // asks for the following page.
                            pageNo++;
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(true);
                        }
                    } else {
                        // No rows on the first page means nothing matched the range, so the empty
                        // view is shown; no rows on a later page only marks the list as ended.
                        if (pageNo == 0) {
                            adapter.setNewData(stockList);
                            adapter.setEmptyView(emptyView);

                        } else
                            adapter.loadMoreEnd();
                    }

                } catch (Exception e) {
                    // A reply that cannot be parsed is handled the same way as an empty result.
                    adapter.setEmptyView(emptyView);
                    return;
                }
            } else {
                adapter.setEmptyView(emptyView);
                return;
            }
        }

        // A failed request clears the spinner and shows the empty view, so the user can tap it to
        // retry.
        @Override
        public final void onFailure(Object throwny, int code) {
            super.onFailure(throwny, code);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            adapter.setEmptyView(emptyView);
        }

        // Errors are handled the same way as failures: the spinner stops and the empty view offers
        // a retry.
        @Override
        public final void onError(Object throwny, int pageNum) {
            super.onError(throwny, pageNum);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            adapter.setEmptyView(emptyView);
        }
    };

    @Override
    public void onLoadMoreRequested() {

    }
}
