/*
 * Filter state lives in two places: the selection flags inside payAdapter and cashierAdapter, and
 * the string fields for dates and the values passed in through the intent. initData fills
 * payAdapter, which initView creates, so initView has to run first; the cashier grid is filled
 * only when the cashier request succeeds. Selections start from the incoming comma-separated
 * values, change with taps, and are read back into comma-joined strings on OK, while payStatus,
 * tradeType and searchName pass through untouched. Reset clears the dates, merIdStr and both
 * grids' selections.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.billflow.adapter.ScreenTypeAdater;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillFilterEvent;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillScreenBean;
import com.velriro.lxq.manager.cash.module.main.billflow.label.BillLabels;
import com.velriro.lxq.manager.cash.module.main.chartbill.bean.ChartBillCashierBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.widget.dialog.timedialog.TimePickerDialog2;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 账单筛选：按日期、付款方式、收银员筛选，确定后以粘性 BillFilterEvent 交回账单列表
 */
public class BillScreenActivity extends BaseActivity {

    /**
     * Codes offered in the payment grid, in display order; each is shown through
     * BillLabels.payTypeLabel and sent back unchanged when selected.
     */
    private static final String[] PAY_TYPES = {"weixin", "alipay", "unionPayQC", "posPay", "cash", "bycard", "payOnDelivery"};

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.grid_view_pay)
    RecyclerView mGridViewPay;
    @BindView(R.id.grid_view_cashier)
    RecyclerView mGridViewCashier;

    private ScreenTypeAdater payAdapter;
    private ScreenTypeAdater cashierAdapter;
    /**
     * 列表带来的筛选值，未在本页修改的原样交回
     */
    private String merIdStr, payType, payStatus, tradeType, searchName, startTime, endTime;

    @Override
    public int getContextResourceId() {
        return R.layout.bill_flow_activity_bill_screen;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_bill_screen_activity_title);
        payAdapter = initGrid(mGridViewPay);
        cashierAdapter = initGrid(mGridViewCashier);
    }

    /**
     * Shared by both grids; each listener captures the adapter created here, so a tap passes the
     * tapped item to its own grid's toggleSelected only.
     */
    private ScreenTypeAdater initGrid(RecyclerView grid) {
        final ScreenTypeAdater adapter = new ScreenTypeAdater(R.layout.bill_layout_screen_type_item);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                adapter.toggleSelected(adapter.getItem(position));
            }
        });
        return adapter;
    }

    @Override
    public void initData() {
        // A missing extra reads as null, which showDate and screenBean treat like an empty string.
        merIdStr = getIntent().getStringExtra("merIdStr");
        payType = getIntent().getStringExtra("payType");
        payStatus = getIntent().getStringExtra("payStatus");
        tradeType = getIntent().getStringExtra("tradeType");
        searchName = getIntent().getStringExtra("searchName");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        showDate();
        List<BillScreenBean> payTypes = new ArrayList<>();
        for (String type : PAY_TYPES) {
            // Example: an incoming payType of "weixin,cash" preselects the first and fifth cells.
            payTypes.add(screenBean(BillLabels.payTypeLabel(type), type, payType));
        }
        payAdapter.setNewData(payTypes);
        requestCashiers();
    }

    /**
     * 已带来的值（逗号分隔）对应的选项预先选中
     */
    private BillScreenBean screenBean(String name, String type, String selected) {
        BillScreenBean bean = new BillScreenBean(name, type);
        // Matching is exact per comma-separated piece: "weixin, cash" with a space selects weixin
        // but not cash, and an empty or null value selects nothing.
        bean.setSelected(!TextUtils.isEmpty(selected) && Arrays.asList(selected.split(",")).contains(type));
        return bean;
    }

    private void requestCashiers() {
        OkGo.<ResponseRoot<List<ChartBillCashierBean>>>get("https://shopapi.example/v1/bill/cashier-list")
                .tag(this)
                .execute(new JsonCallback<ResponseRoot<List<ChartBillCashierBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<ChartBillCashierBean>>> response) {
                        // On a missing body or a failed request the cashier grid stays empty,
                        // which the OK handler checks for.
                        if (response.body() == null || response.body().resultObj == null) {
                            return;
                        }
                        List<BillScreenBean> cashiers = new ArrayList<>();
                        for (ChartBillCashierBean cashier : response.body().resultObj) {
                            // Falls back to the phone when the real name is empty or null; the
                            // option's type is the cashier alias, matched against merIdStr now and
                            // sent on OK.
                            String name = TextUtils.isEmpty(cashier.getRealName()) ? cashier.getPhone() : cashier.getRealName();
                            cashiers.add(screenBean(name, cashier.getCasherAlias(), merIdStr));
                        }
                        cashierAdapter.setNewData(cashiers);
                    }
                });
    }

    private void showDate() {
        // Needs both ends; with only one set the line stays blank while the field keeps its value.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            mTvDate.setText(getString(R.string.str_bill_screen_activity_date, startTime, endTime));
        } else {
            mTvDate.setText("");
        }
    }

    private void showDatePicker() {
        // Read once so both wheels share bounds: each range ends at now, so no future date can be
        // chosen, and starts at now minus getTimeLimit(10L).
        long now = System.currentTimeMillis();
        new TimePickerDialog2.Builder()
                .setCallBack1(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment fragment, long millseconds) {
                        // Stores the start without refreshing the date line; showDate runs from
                        // the second callback once the end is set.
                        startTime = DateUtils.getData(DateUtils.mDateFormat_yMd, millseconds);
                    }
                })
                .setCallBack2(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment fragment, long millseconds) {
                        // Uses the same yMd pattern as the start, so both dates share one text
                        // form.
                        endTime = DateUtils.getData(DateUtils.mDateFormat_yMd, millseconds);
                        showDate();
                    }
                })
                .setMinTime1(now - getTimeLimit(10L))
                .setMaxTime1(now)
                .setMinTime2(now - getTimeLimit(10L))
                .setMaxTime2(now)
                .setType1(Type.YEAR_MONTH_DAY)
                .setType2(Type.YEAR_MONTH_DAY)
                .setCancelStringId(getString(R.string.time_picker_select_time))
                .setThemeColor1(getResources().getColor(R.color.time_item_selected_bg))
                .setThemeColor2(getResources().getColor(R.color.time_item_selected_bg))
                .build()
                .show(getSupportFragmentManager(), "bill_screen_date");
    }

    /**
     * 选中项的 type 以逗号连接，未选为 ""
     */
    private String selectedTypes(ScreenTypeAdater adapter) {
        List<String> types = new ArrayList<>();
        for (BillScreenBean bean : adapter.getData()) {
            if (bean.isSelected()) {
                types.add(bean.getType());
            }
        }
        // Example: weixin and cash selected give "weixin,cash", the same form screenBean splits on
        // the way in; none selected gives "".
        return TextUtils.join(",", types);
    }

    @OnClick({R.id.iv_back, R.id.tv_date, R.id.tv_reset, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date:
                showDatePicker();
                break;
            case R.id.tv_reset:
                // payType needs no reset because OK reads payment types from the grid, not from
                // that field; payStatus, tradeType and searchName stay as passed in.
                startTime = endTime = merIdStr = "";
                showDate();
                payAdapter.clearSelection();
                cashierAdapter.clearSelection();
                break;
            case R.id.tv_ok:
                // When the cashier grid is empty, because the request failed or returned no
                // cashiers, the incoming merIdStr is sent unchanged, or "" after reset; if
                // merIdStr is null the empty grid yields "". Otherwise the grid's current
                // selection is sent.
                String cashiers = cashierAdapter.getData().isEmpty() && merIdStr != null ? merIdStr : selectedTypes(cashierAdapter);
                // Posted sticky so a subscriber that registers after this screen finishes still
                // gets the latest filter; the argument order must match BillFilterEvent's
                // constructor.
                EventBus.getDefault().postSticky(new BillFilterEvent(cashiers, selectedTypes(payAdapter),
                        payStatus, tradeType, searchName, startTime, endTime));
                finish();
                break;
        }
    }
}
