/*
 * Shows a merchant's bill analysis for one day or one month. It covers headline sales figures with
 * change rates, per-payment-type totals, a trade-type pie chart drawn in a web-based chart view,
 * an income line chart and a per-cashier sales list. initView binds the views and sets up the line
 * chart, the cashier list and the pie chart's page-load hook. initData picks day or month mode
 * from the "type" argument, seeds the cashier picker with a whole-shop entry, and starts the
 * cashier-list and bill-analysis requests. Picking a date, picking a cashier or an "open_bill" bus
 * event sends the analysis request again using the current accountType, selectedDate, merId and
 * allShopsSelected, and each response is spread across the screen by bindBillData.
 */
package com.velriro.lxq.manager.cash.module.main.chartbill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseFragment;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.main.billflow.label.BillLabels;
import com.velriro.lxq.manager.cash.module.main.chartbill.activity.ChartBillShareActivity;
import com.velriro.lxq.manager.cash.module.main.chartbill.bean.ChartBillBean;
import com.velriro.lxq.manager.cash.module.main.chartbill.bean.ChartBillCashierBean;
import com.velriro.lxq.manager.cash.module.main.chartbill.bean.ChartBillShareBean;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.AccountPermissionBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.SingleSelectDialog;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.onDialogClickListener;
import com.velriro.lxq.manager.cash.widget.dialog.timedialog.TimePickerDialog1;
import com.velriro.lxq.manager.cash.widget.echarts.EChartsOption;
import com.velriro.lxq.manager.cash.widget.echarts.EChartsView;
import com.github.abel533.echarts.data.PieData;
import com.github.abel533.echarts.json.GsonOption;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jzxiang.pickerview.data.Type;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initData reads views that initView binds (roleText, dateText, the title texts) and the adapter
 * it creates, so initView has to run before initData on every view creation.
 */
public class ChartBillFragment extends BaseFragment implements View.OnClickListener, OnChartValueSelectedListener {


    //账单分析接口参数 accountType 的取值

    private TextView dateText;
    /**
     * Rate texts get an arrow drawable and, except the headline rate, a colour that both depend on
     * the sign of the rate.
     */
    private TextView roleText;
    private TextView gmvText;
    private TextView todayRateLeftText;
    private TextView todayRateText;
    private TextView tradeNumberLeftText;
    private TextView tradeNumberRateText;
    private TextView tradeNumberText;
    private TextView orderNumberLeftText;
    private TextView orderNumberRateText;
    private TextView orderNumberText;
    private TextView averagePriceLeftText;
    private TextView averagePriceRateText;
    private TextView averagePriceText;
    private TextView newMemberLeftText;
    private TextView newMemberRateText;
    private TextView newMemberText;
    private TextView alipayText;
    private TextView wechatText;
    private TextView unionPayText;
    private TextView posText;
    private TextView paymentTotalText;
    private TextView cashText;
    private TextView cardText;
    private TextView payOnDeliveryText;
    private TextView storedValueText;
    private TextView billTotalText;
    /**
     * The pie chart draws inside a WebView, so setupWebView also redraws it when the page finishes
     * loading.
     */
    private EChartsView pieChartView;
    private LineChart lineChart;
    private RecyclerView cashierRecyclerView;
    private NestedScrollView nestedScrollView;
    private FrameLayout contentFrame;
    private TextView todaySummaryTitleText;
    private TextView cashierSellTitleText;
    private View cashierSellLine;
    private TextView lineChartTitleText;

    /**
     * Sent as the accountType parameter in day mode.
     */
    private static String DAY_INCOME_TYPE = "dayIncome";

    /**
     * Sent as the accountType parameter in month mode.
     */
    private static String MONTH_INCOME_TYPE = "monthIncome";

    /**
     * Entries for the cashier picker. initData puts the whole-shop entry first and
     * requestCashierList appends the server's entries after it. bindBillData has a local variable
     * with the same name that refers to a different list.
     */
    private List<ChartBillCashierBean> cashierList = new ArrayList<>();

    /**
     * Kept so onClick can build and show the picker again, reopening it at the last chosen time;
     * initData sets its day or month type.
     */
    private TimePickerDialog1.Builder timePickerBuilder;

    /**
     * Stays null until the cashier-list response has built the dialog; until then, tapping the
     * role text only shows a toast.
     */
    private SingleSelectDialog.Builder cashierDialogBuilder;

    /**
     * Starts as the logged-in account's merId and is replaced by the merId of whichever cashier is
     * chosen. It is sent only when allShopsSelected is false.
     */
    private String merId;

    /**
     * The "type" argument. It is compared with the day-bill string to choose the mode and with the
     * value of "chart_bill_click" events.
     */
    private String billType;

    /**
     * Set by initData from billType. Every analysis request sends it.
     */
    private String accountType = DAY_INCOME_TYPE;

    /**
     * Year-month-day format in day mode, year-month format in month mode. It formats the endTime
     * parameter and the date label, and parses income dates for the X-axis labels. It stays null
     * until initData runs.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Becomes true in initData only for accounts that have the B_BILL_REPORT_SELECT permission,
     * and later follows the isAll flag of the chosen cashier. While it is true the merId parameter
     * is sent empty.
     */
    private boolean allShopsSelected;

    /**
     * End date of the analysis. It starts as the current time and is replaced by each date picked
     * in the time picker.
     */
    private Date selectedDate;

    /**
     * Stays 0 until a date is picked, so onClick only moves the picker to a chosen time after one
     * exists.
     */
    private long selectedMillis;

    private CashierSaleAdapter cashierAdapter;

    /**
     * The last trade-type list received, kept so the pie chart can be drawn again once its page
     * has loaded.
     */
    private List<ChartBillBean.TradeTypeInfoBean> tradeTypeInfos;

    /**
     * At least one integer digit and exactly two decimals, so 5 becomes "5.00" and 0.5 becomes
     * "0.50". It formats the amounts in the pie labels.
     */
    DecimalFormat priceFormat = new DecimalFormat("##0.00");

    /**
     * The type is stored under "type", which onCreate reads back into billType.
     */
    public static ChartBillFragment newInstance(String type) {
        ChartBillFragment fragment = new ChartBillFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            billType = args.getString("type");
        }
        // Registration here is matched by the unregister in onDestroy. Together they keep the
        // subscription exactly as long as the fragment instance lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ChartBillFragment.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chartbill_fragment;
    }

    /**
     * Runs on the main thread because both branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue event) {
        if ("chart_bill_click".equals(event.getName())) {
            String type = (String) event.getValue();
            // Only a fragment whose billType equals the event value builds a share, so a click
            // meant for the other mode is ignored.
            if (type.equals(billType)) {
                TaggedValue<ChartBillShareBean> value = new TaggedValue<>("chart_bill_share");
                ChartBillShareBean shareBean = new ChartBillShareBean();
                // The content frame must already be laid out with a non-zero size, because
                // Bitmap.createBitmap throws on a zero width or height.
                Bitmap bitmap = captureContentBitmap();
                shareBean.setBitmap(bitmap);
                shareBean.setTitle(type);
                value.setValue(shareBean);
                // Posted as a sticky event so ChartBillShareActivity can still receive it when it
                // subscribes after it has started.
                EventBus.getDefault().postSticky(value);
                openActivity(ChartBillShareActivity.class);
            }
        } else if ("open_bill".equals(event.getName())) {
            // Reloads the analysis with whatever date, mode and merchant are selected at that
            // moment.
            requestBillAnalysis();
        }
    }

    @Override
    public void initView() {
        cashierRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_cashier);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_scroll_view);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.frame_layout);

        //初始化基本数据
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        roleText = (TextView) rootView.findViewById(R.id.tv_role);
        gmvText = (TextView) rootView.findViewById(R.id.tv_GMV);
        todayRateLeftText = (TextView) rootView.findViewById(R.id.tv_today_rate_left);
        todayRateText = (TextView) rootView.findViewById(R.id.tv_today_rate);
        tradeNumberLeftText = (TextView) rootView.findViewById(R.id.tv_trade_number_left);
        tradeNumberRateText = (TextView) rootView.findViewById(R.id.tv_trade_number_rate);
        tradeNumberText = (TextView) rootView.findViewById(R.id.tv_trade_number);
        orderNumberLeftText = (TextView) rootView.findViewById(R.id.tv_order_number_left);
        orderNumberRateText = (TextView) rootView.findViewById(R.id.tv_order_number_rate);
        orderNumberText = (TextView) rootView.findViewById(R.id.tv_order_number);
        averagePriceLeftText = (TextView) rootView.findViewById(R.id.tv_average_price_left);
        averagePriceRateText = (TextView) rootView.findViewById(R.id.tv_average_price_rate);
        averagePriceText = (TextView) rootView.findViewById(R.id.tv_average_price);
        newMemberLeftText = (TextView) rootView.findViewById(R.id.tv_new_member_left);
        newMemberRateText = (TextView) rootView.findViewById(R.id.tv_new_member_rate);
        newMemberText = (TextView) rootView.findViewById(R.id.tv_new_member);
        paymentTotalText = (TextView) rootView.findViewById(R.id.tv_payment_total);
        wechatText = (TextView) rootView.findViewById(R.id.tv_wechat);
        billTotalText = (TextView) rootView.findViewById(R.id.tv_bill_total);
        cashText = (TextView) rootView.findViewById(R.id.tv_cash);
        cardText = (TextView) rootView.findViewById(R.id.tv_card);
        payOnDeliveryText = (TextView) rootView.findViewById(R.id.tv_pay_on_delivery);
        pieChartView = (EChartsView) rootView.findViewById(R.id.echarts_view);
        alipayText = (TextView) rootView.findViewById(R.id.tv_alipay);
        unionPayText = (TextView) rootView.findViewById(R.id.tv_uninopay);
        posText = (TextView) rootView.findViewById(R.id.tv_pos);
        storedValueText = (TextView) rootView.findViewById(R.id.tv_stored_value);
        lineChartTitleText = (TextView) rootView.findViewById(R.id.tv_line_chart_title);
        lineChart = (LineChart) rootView.findViewById(R.id.line_chart);
        todaySummaryTitleText = (TextView) rootView.findViewById(R.id.tv_today_summary_title);
        cashierSellTitleText = (TextView) rootView.findViewById(R.id.tv_cashier_sell_title);
        cashierSellLine = rootView.findViewById(R.id.line_cashier_sell);

        dateText.setOnClickListener(this);
        roleText.setOnClickListener(this);

        // The three setup steps use views bound just above, so they must come after the
        // findViewById calls.
        setupCashierList();
        configureLineChart();
        setupWebView();
    }

    /**
     * Hides both Y axes completely and shows four X-axis labels along the bottom. Zooming is
     * disabled, and the value-selection listener is this fragment, whose callbacks do nothing.
     */
    private void configureLineChart() {
        Description description = new Description();
        description.setTextColor(Color.BLACK);
        // An empty description text means the chart draws no description label.
        description.setText("");
        lineChart.setDescription(description);
        lineChart.setNoDataText(getString(R.string.empty_no_data));//没有数据时显示的文字
        lineChart.getLegend().setEnabled(false);//不显示图例
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDrawGridBackground(false);
        lineChart.setOnChartValueSelectedListener(this);
        // Adds 28 to the left and right offsets, keeping the first and last points and their value
        // labels away from the chart edges.
        lineChart.setExtraOffsets(28, 0, 28, 0);
        lineChart.setScaleEnabled(false);

        YAxis axisRight = lineChart.getAxisRight();
        // 隐藏右边 的坐标轴
        axisRight.setDrawGridLines(false);
        axisRight.setDrawLabels(false);
        axisRight.setDrawAxisLine(false);

        YAxis axisLeft = lineChart.getAxisLeft();
        //隐藏左边坐标轴
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawAxisLine(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawAxisLine(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setLabelCount(4);//X轴显示的坐标个数
    }

    /**
     * bindPayTypeData already draws the pie as soon as data arrives. This hook draws it again when
     * the chart page finishes loading, using the cached tradeTypeInfos, or draws the all-zero pie
     * if no trade types have arrived yet.
     */
    private void setupWebView() {
        pieChartView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (tradeTypeInfos != null && tradeTypeInfos.size() > 0) {
                    refreshPieChart(tradeTypeInfos);
                } else {
                    showEmptyPieChart();
                }
            }
        });
    }

    /**
     * Builds nine zero slices, one for each known trade type, labelled with the type label
     * followed by "0". The colours and their order match the first nine slots of refreshPieChart.
     */
    private void showEmptyPieChart() {
        String[] tradeTypes = {BillLabels.billTypeLabel("qcode") + "0", BillLabels.billTypeLabel("takeout") + "0", BillLabels.billTypeLabel("storage") + "0", BillLabels.billTypeLabel("discountCard") + "0", BillLabels.billTypeLabel("appGather") + "0", BillLabels.billTypeLabel("superMarket") + "0", BillLabels.billTypeLabel("posGather") + "0", BillLabels.billTypeLabel("inspiryBox") + "0", BillLabels.billTypeLabel("countNumCard") + "0"};
        int[] amounts = {0, 0, 0, 0, 0, 0, 0, 0, 0};
        PieData data4Qcode = new PieData(tradeTypes[0], amounts[0]);
        PieData data4Takeout = new PieData(tradeTypes[1], amounts[1]);
        PieData data4Storage = new PieData(tradeTypes[2], amounts[2]);
        PieData data4DiscountCard = new PieData(tradeTypes[3], amounts[3]);
        PieData data4AppGather = new PieData(tradeTypes[4], amounts[4]);
        PieData data4SuperMarket = new PieData(tradeTypes[5], amounts[5]);
        PieData data4PosGather = new PieData(tradeTypes[6], amounts[6]);
        PieData data4InspiryBox = new PieData(tradeTypes[7], amounts[7]);
        PieData data4CountNumCard = new PieData(tradeTypes[8], amounts[8]);
        PieData[] datas = new PieData[]{data4Qcode, data4Takeout, data4Storage, data4DiscountCard, data4AppGather, data4SuperMarket, data4PosGather, data4InspiryBox, data4CountNumCard};
        // Colour i belongs to the slice at index i in datas, so the two arrays have to stay in the
        // same order.
        String[] colors = {"#4385CF", "#F05A49", "#E64D8E", "#4ED1F2", "#43CF88", "#FFC11A", "#F99A54", "#1B9FEB", "#8DE756"};
        GsonOption option = EChartsOption.getPieChartOptions(datas, colors);
        // Draws nothing when EChartsOption gives no option.
        if (option == null) {
            return;
        }
        if (pieChartView != null) {
            pieChartView.refreshEChartsWithOption(option);
        }
    }

    private void setupCashierList() {
        // A vertical list; CashierSaleAdapter receives the per-cashier rows from bindBillData.
        cashierRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        cashierAdapter = new CashierSaleAdapter();
        cashierRecyclerView.setAdapter(cashierAdapter);
    }

    @Override
    public void initData() {
        // The account's permission list decides whether the cashier picker (roleText) is shown at
        // all.
        List<AccountPermissionBean> list = AccountPermissionUtils.getAccountPermissions(activity);
        merId = AccountManager.getInstance().getMerId();
        if (!AccountPermissionUtils.hasPermission(list, "B_BILL_REPORT_SELECT", false)) {
            roleText.setVisibility(View.GONE);
        } else {
            roleText.setVisibility(View.VISIBLE);
            // With the permission, the first analysis request covers all shops, because merId is
            // sent as an empty string.
            allShopsSelected = true;
        }
        // The picker has to exist before the mode branch below calls setType on it.
        initTimePicker();
        // Only the day-bill string selects day mode; any other billType falls through to month
        // mode.
        if (billType.equals(getString(R.string.chartbill_daybill))) {
            timePickerBuilder.setType(Type.YEAR_MONTH_DAY);
            dateFormat = DateUtils.mDateFormat_yMd;
            accountType = DAY_INCOME_TYPE;
            todaySummaryTitleText.setText(R.string.chartbill_today_summary);
            todayRateLeftText.setText(R.string.chartbill_from_yesterday);
            lineChartTitleText.setText(R.string.chartbill_line_chart_day_title);
        } else {
            timePickerBuilder.setType(Type.YEAR_MONTH);
            dateFormat = DateUtils.mDateFormat_yM;
            accountType = MONTH_INCOME_TYPE;
            todaySummaryTitleText.setText(R.string.chartbill_month_summary);
            todayRateLeftText.setText(R.string.chartbill_from_last_month);
            lineChartTitleText.setText(R.string.chartbill_line_chart_month_title);
        }
        // The first request uses the current time as its end date.
        selectedDate = new Date();
        dateText.setText(dateFormat.format(selectedDate));
        // The whole-shop entry keeps the account's merId and has isAll set to true. Choosing it
        // sets allShopsSelected back to true, so the request again sends an empty merId.
        ChartBillCashierBean cashier = new ChartBillCashierBean();
        cashier.setMerId(merId);
        cashier.setRealName(getString(R.string.chartbill_whole_shop));
        cashier.setAccountType("merchant");
        cashier.setAll(true);
        cashierList.add(cashier);
        // Both requests start immediately and independently. The cashier dialog becomes available
        // only when the cashier-list response arrives.
        requestCashierList();
        requestBillAnalysis();
    }

    /**
     * Gets the cashiers and builds the picker dialog from the combined list.
     */
    private void requestCashierList() {
        GetRequest request = OkGo.get("https://api.shop.example/v1/bill/cashier-list").tag(this);
        request.execute(new JsonCallback<ResponseRoot<List<ChartBillCashierBean>>>() {
            @Override
            public void onSuccess(Response<ResponseRoot<List<ChartBillCashierBean>>> response) {
                List<ChartBillCashierBean> resultObj = response.body().getResultObj();
                // Appending keeps the whole-shop entry first in the picker.
                cashierList.addAll(resultObj);
                initCashierDialog(cashierList);
            }
        });
    }

    /**
     * Sends accountType, endTime and merId. endTime is selectedDate in the current mode's format,
     * year-month-day or year-month, and merId is empty when all shops are selected. A response
     * without a result object leaves the screen unchanged.
     */
    private void requestBillAnalysis() {
        HttpParams params = new HttpParams();
        params.put("accountType", accountType);
        params.put("endTime", dateFormat.format(selectedDate));
        params.put("merId", allShopsSelected ? "" : merId);
        GetRequest request = OkGo.get("https://api.shop.example/v1/bill/bill-analysis").tag(this);
        // The tagged GET request carries these parameters as query parameters.
        request.params(params);
        request.execute(new DialogCallback<ResponseRoot<ChartBillBean>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseRoot<ChartBillBean>> response) {
                ChartBillBean resultObj = response.body().getResultObj();
                if (resultObj != null) {
                    bindBillData(resultObj);
                }
            }
        });
    }

    /**
     * Fills each section of the screen from one analysis response. Sales and payment sections are
     * always refreshed. An empty income list leaves the existing line chart as it was, and an
     * empty or null cashier list hides the cashier section.
     */
    private void bindBillData(ChartBillBean bean) {
        List<ChartBillBean.IncomeInfoBean> incomeInfo = bean.getIncomeInfo();
        List<ChartBillBean.CasherBean.CasherInfoBean> cashierList = bean.getCasher().getCasherInfo();
        bindSalesData(bean);
        bindPayTypeData(bean);
        if (incomeInfo.size() > 0) {
            // Marks the income list's first element as current before reversing it, so the current
            // point ends up last and is plotted rightmost. For example, [a, b, c] with a marked
            // becomes [c, b, a], with a at x = 2.
            incomeInfo.get(0).setIsCurrent(true);
            Collections.reverse(incomeInfo);
            refreshLineChart(incomeInfo);
        }
        if (cashierList != null && cashierList.size() > 0) {
            cashierSellLine.setVisibility(View.VISIBLE);
            cashierSellTitleText.setVisibility(View.VISIBLE);
            cashierRecyclerView.setVisibility(View.VISIBLE);
            // The adapter receives the response's cashier rows, not the picker's cashierList
            // field.
            cashierAdapter.setNewData(cashierList);
        } else {
            cashierSellLine.setVisibility(View.GONE);
            cashierSellTitleText.setVisibility(View.GONE);
            cashierRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the pie from the trade types and writes eight payment totals into two groups. Each
     * group has its own sum.
     */
    private void bindPayTypeData(ChartBillBean bean) {
        // Cached here so the WebView's page-load hook can draw the same data later.
        tradeTypeInfos = bean.getTradeTypeInfo();
        List<ChartBillBean.PayTypeInfoBean> payTypes = bean.getPayTypeInfo();
        if (tradeTypeInfos.size() > 0) {
            refreshPieChart(tradeTypeInfos);
        } else {
            showEmptyPieChart();
        }

        double weixin = 0d;
        double alipay = 0d;
        double cash = 0d;
        double bycard = 0d;
        double unionPayQC = 0d;
        double posPay = 0d;
        double payOnDelivery = 0d;
        double storePay = 0d;

        // Each recognised payType sets exactly one total. If a type appears twice the later value
        // wins, and empty or unknown types leave every total at 0.
        if (payTypes != null && payTypes.size() > 0) {
            for (ChartBillBean.PayTypeInfoBean payTypeInfo : payTypes) {
                if (TextUtils.isEmpty(payTypeInfo.getPayType())) {
                    continue;
                }
                switch (payTypeInfo.getPayType()) {
                    case "weixin":
                        weixin = payTypeInfo.getPayTypeTotal();
                        break;
                    case "alipay":
                        alipay = payTypeInfo.getPayTypeTotal();
                        break;
                    case "cash":
                        cash = payTypeInfo.getPayTypeTotal();
                        break;
                    case "bycard":
                        bycard = payTypeInfo.getPayTypeTotal();
                        break;
                    case "unionPayQC":
                        unionPayQC = payTypeInfo.getPayTypeTotal();
                        break;
                    case "posPay":
                        posPay = payTypeInfo.getPayTypeTotal();
                        break;
                    case "payOnDelivery":
                        payOnDelivery = payTypeInfo.getPayTypeTotal();
                        break;
                    case "storePay":
                        storePay = payTypeInfo.getPayTypeTotal();
                        break;
                    default:
                        break;
                }
            }
        }
        // Every amount is shown with two decimals through String.format, which uses the default
        // locale.
        wechatText.setText(getString(R.string.chartbill_wechat, String.format("%.2f", weixin)));
        alipayText.setText(getString(R.string.chartbill_alipay, String.format("%.2f", alipay)));
        unionPayText.setText(getString(R.string.chartbill_unionpay, String.format("%.2f", unionPayQC)));
        posText.setText(getString(R.string.chartbill_pos, String.format("%.2f", posPay)));
        // The first group's sum is weixin + alipay + unionPayQC + posPay. For example, 10 + 5.5 +
        // 0 + 2 is shown as 17.50.
        paymentTotalText.setText(getString(R.string.chartbill_payment_total, String.format("%.2f", weixin + alipay + unionPayQC + posPay)));
        cashText.setText(getString(R.string.chartbill_cash, String.format("%.2f", cash)));
        cardText.setText(getString(R.string.chartbill_card, String.format("%.2f", bycard)));
        payOnDeliveryText.setText(getString(R.string.chartbill_pay_on_delivery, String.format("%.2f", payOnDelivery)));
        storedValueText.setText(getString(R.string.chartbill_stored_value, String.format("%.2f", storePay)));
        // The second group's sum is cash + bycard + payOnDelivery + storePay, independent of the
        // first group's sum.
        billTotalText.setText(getString(R.string.chartbill_bill_total, String.format("%.2f", cash + bycard + payOnDelivery + storePay)));
    }

    /**
     * Only the first element of the sales-analysis list and the first element of the order-info
     * list are used. Each section is filled only when its bean is not null.
     */
    private void bindSalesData(ChartBillBean bean) {
        ChartBillBean.SalesAnalysisBean salesAnalysis = (ChartBillBean.SalesAnalysisBean) bean.getSalesAnalysis().get(0);
        ChartBillBean.GoodsOrderInfoBean orderInfo = (ChartBillBean.GoodsOrderInfoBean) bean.getGoodsOrderInfo().get(0);
        ChartBillBean.MemberInfoBean memberInfo = bean.getMemberInfo();

        if (salesAnalysis != null) {
            // Rewrites the date label with the date this response was requested for.
            dateText.setText(dateFormat.format(selectedDate));
            gmvText.setText(String.format("%.2f", salesAnalysis.getTotalSum()));
            // A negative headline rate is shown as its magnitude with a down arrow; zero or
            // positive shows an up arrow. For example, -3.2 is passed to formatPrice as 3.2 and
            // shown followed by "%". This rate keeps its text colour and uses the white arrows.
            double rate = salesAnalysis.getTotalSumRate();
            Drawable rateDrawable = getResources().getDrawable(R.drawable.arrows_up_white);
            if (rate < 0) {
                todayRateText.setText(PriceUtils.formatPrice(-rate) + "%");
                rateDrawable = getResources().getDrawable(R.drawable.arrows_down_white);
            } else {
                todayRateText.setText(PriceUtils.formatPrice(rate) + "%");
            }
            // setCompoundDrawables draws a drawable at its existing bounds, so the bounds are set
            // to the drawable's minimum size first; without this the arrow would have empty
            // bounds.
            rateDrawable.setBounds(0, 0, rateDrawable.getMinimumWidth(),
                    rateDrawable.getMinimumHeight());
            todayRateText.setCompoundDrawables(rateDrawable, null, null, null);
            tradeNumberText.setText(String.valueOf(salesAnalysis.getSumCount()));
            setRateText(salesAnalysis.getSumCountRate(), tradeNumberRateText);
            averagePriceText.setText(String.format("%.2f", salesAnalysis.getAveragePrice()));
            setRateText(salesAnalysis.getAveragePriceRate(), averagePriceRateText);
        }
        if (orderInfo != null) {
            orderNumberText.setText(String.valueOf(orderInfo.getGoodsOrder()));
            setRateText(orderInfo.getGoodsOrderRate(), orderNumberRateText);
        }
        if (memberInfo != null) {
            newMemberText.setText(String.valueOf(memberInfo.getMemberUpCount()));
            setRateText(memberInfo.getMemberUpRate(), newMemberRateText);
        }

    }

    /**
     * Shows the magnitude of the rate followed by "%". Negative rates get a red down arrow and the
     * theme text colour, while zero and positive rates get a green up arrow and green text.
     */
    private void setRateText(double rate, TextView rateText) {
        Drawable rateDrawable = getResources().getDrawable(R.drawable.arrows_up_green);
        if (rate < 0) {
            rateText.setText(PriceUtils.formatPrice(-rate) + "%");
            rateDrawable = getResources().getDrawable(R.drawable.arrows_down_red);
            rateText.setTextColor(getResources().getColor(R.color.theme));
        } else {
            rateText.setText(PriceUtils.formatPrice(rate) + "%");
            rateText.setTextColor(getResources().getColor(R.color.text_green));
        }
        rateDrawable.setBounds(0, 0, rateDrawable.getMinimumWidth(),
                rateDrawable.getMinimumHeight());
        rateText.setCompoundDrawables(rateDrawable, null, null, null);
    }

    /**
     * Fills ten fixed slots: nine for known trade types in a set order, and slot 9 for any other
     * type, including an empty or null one. A slot whose amount is 0 keeps an empty label and
     * white colour. For example, qcode 120.5 gives slot 0 the qcode label followed by "120.50" and
     * its colour, while takeout 0 leaves slot 1 blank. When several unmatched types arrive, or one
     * type repeats, the last one wins its slot.
     */
    private void refreshPieChart(List<ChartBillBean.TradeTypeInfoBean> data) {
        String[] tradeTypes = {"", "", "", "", "", "", "", "", "", ""};
        double[] amounts = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        String[] colors = {"#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF","#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF"};
        for (ChartBillBean.TradeTypeInfoBean bean : data) {
            // A null or empty tradeType becomes "", which falls into the default slot.
            String type = TextUtils.isEmpty(bean.getTradeType()) ? "" : bean.getTradeType();
            switch (type) {
                case "qcode":
                    amounts[0] = bean.getPayTypeTotal();
                    if (amounts[0] != 0) {
                        tradeTypes[0] = BillLabels.billTypeLabel(type) + priceFormat.format(amounts[0]);
                        colors[0] = "#4385CF";
                    }
                    break;
                case "takeout":
                    amounts[1] = bean.getPayTypeTotal();
                    if (amounts[1] != 0) {
                        tradeTypes[1] = BillLabels.billTypeLabel(type) + priceFormat.format(amounts[1]);
                        colors[1] = "#F05A49";
                    }
                    break;
                case "storage":
                    amounts[2] = bean.getPayTypeTotal();
                    if (amounts[2] != 0) {
                        tradeTypes[2] = BillLabels.billTypeLabel(type) + priceFormat.format(amounts[2]);
                        colors[2] = "#E64D8E";
                    }
                    break;
                case "discountCard":
                    amounts[3] = bean.getPayTypeTotal();
                    if (amounts[3] != 0) {
                        tradeTypes[3] = BillLabels.billTypeLabel(type) + priceFormat.format(amounts[3]);
                        colors[3] = "#4ED1F2";
                    }
                    break;
                case "appGather":
                    amounts[4] = bean.getPayTypeTotal();
                    if (amounts[4] != 0) {
                        tradeTypes[4] = BillLabels.billTypeLabel(type) + priceFormat.format(amounts[4]);
                        colors[4] = "#43CF88";
                    }
                    break;
                case "superMarket":
                    amounts[5] = bean.getPayTypeTotal();
                    if (amounts[5] != 0) {
                        tradeTypes[5] = BillLabels.billTypeLabel(type) + priceFormat.format(amounts[5]);
                        colors[5] = "#FFC11A";
                    }
                    break;
                case "posGather":
                    amounts[6] = bean.getPayTypeTotal();
                    if (amounts[6] != 0) {
                        tradeTypes[6] = BillLabels.billTypeLabel(type) + priceFormat.format(amounts[6]);
                        colors[6] = "#F99A54";
                    }
                    break;
                case "inspiryBox":
                    amounts[7] = bean.getPayTypeTotal();
                    if (amounts[7] != 0) {
                        tradeTypes[7] = BillLabels.billTypeLabel(type) + priceFormat.format(amounts[7]);
                        colors[7] = "#1B9FEB";
                    }
                    break;
                case "countNumCard":
                    amounts[8] = bean.getPayTypeTotal();
                    if (amounts[8] != 0) {
                        tradeTypes[8] = BillLabels.billTypeLabel(type) + priceFormat.format(amounts[8]);
                        colors[8] = "#8DE756";
                    }
                    break;
                default:
                    // For the default slot the label comes from BillLabels.billTypeLabel applied
                    // to the raw unmatched type.
                    amounts[9] = bean.getPayTypeTotal();
                    if (amounts[9] != 0) {
                        tradeTypes[9] = BillLabels.billTypeLabel(type) + priceFormat.format(amounts[9]);
                        colors[9] = "#C6C6C6";
                    }
                    break;
            }
        }
        PieData data4Qcode = new PieData(tradeTypes[0], amounts[0]);
        PieData data4Takeout = new PieData(tradeTypes[1], amounts[1]);
        PieData data4Storage = new PieData(tradeTypes[2], amounts[2]);
        PieData data4DiscountCard = new PieData(tradeTypes[3], amounts[3]);
        PieData data4AppGather = new PieData(tradeTypes[4], amounts[4]);
        PieData data4SuperMarket = new PieData(tradeTypes[5], amounts[5]);
        PieData data4PosGather = new PieData(tradeTypes[6], amounts[6]);
        PieData data4InspiryBox = new PieData(tradeTypes[7], amounts[7]);
        PieData data4CountNumCard = new PieData(tradeTypes[8], amounts[8]);
        PieData others = new PieData(tradeTypes[9], amounts[9]);
        // The order of this array must match the index order of colors, because the chart pairs
        // slice i with colour i.
        PieData[] pieDatas = new PieData[]{data4Qcode, data4Takeout, data4Storage, data4DiscountCard, data4AppGather, data4SuperMarket, data4PosGather, data4InspiryBox, data4CountNumCard, others};
        pieChartView.refreshEChartsWithOption(EChartsOption.getPieChartOptions(pieDatas, colors));
    }

    private void refreshLineChart(List<ChartBillBean.IncomeInfoBean> list) {
        // invalidate makes the chart redraw with the new data immediately.
        lineChart.setData(buildLineData(list));
        lineChart.invalidate();
    }

    //折线图的 LineData
    private LineData buildLineData(List<ChartBillBean.IncomeInfoBean> list) {
        YAxis axisLeft = lineChart.getAxisLeft();
        XAxis xAxis = lineChart.getXAxis();
        LineData lineData = new LineData();

        //设置XAxis
        List<String> xAxisList = new ArrayList<>();
        for (ChartBillBean.IncomeInfoBean bean : list) {
            // Each dayDate goes through DateUtils.getData with the mode's format, and the result
            // is turned into a day or month label by getDateUnitLabel.
            xAxisList.add(getDateUnitLabel(DateUtils.getData(dateFormat, bean.getDayDate())));
        }
        xAxis.setValueFormatter(new ListAxisFormatter(xAxisList));

        //设置YAxis
        ArrayList<Entry> lineList = new ArrayList<>();
        float max;
        float min;
        int index = 0;
        List<Float> orderList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Float.MIN_VALUE marks a point with no data. These points are left out of the range
            // calculation and drawn separately below.
            if (list.get(i).getBillFloat() != Float.MIN_VALUE) {
                orderList.add(index, list.get(i).getBillFloat());
                index++;
            }
        }
        if (orderList.size() > 0) {
            max = min = orderList.get(0);
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i) > max) {
                    max = orderList.get(i);
                }
            }
            // index equals orderList.size() here, so this loop covers the same values as the max
            // loop.
            for (int i = 0; i < index; i++) {
                if (orderList.get(i) < min) {
                    min = orderList.get(i);
                }
            }
        } else {
            // When every point is missing, the range falls back to -2 to 4.
            max = 4;
            min = -2;
        }

        // Pads the range by 10% on each side. Values from 100 to 300 give a margin of 20 and an
        // axis of 80 to 320; the defaults give 4.6 and -2.6.
        float margin = (max - min) * 0.1f;
        max += margin;
        min -= margin;
        // An all-zero range would leave no height, so the axis is fixed at -0.1 to 1 instead.
        if (max == 0 && min == 0) {
            axisLeft.setAxisMinimum(-0.1f);
            axisLeft.setAxisMaximum(1);
        } else {
            axisLeft.setAxisMaximum(max);
            axisLeft.setAxisMinimum(min);
        }

        //设置data
        int[] colorList = new int[list.size()];
        List<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            float setValue;
            if (list.get(i).getBillFloat() == Float.MIN_VALUE) {
                //无数据的点画在最低处并置灰
                setValue = (float) (Math.ceil(min * 100) / 100);
                colorList[i] = Color.GRAY;
                valueList.add(i, Color.RED);
            } else {
                setValue = list.get(i).getBillFloat();
                // Every point that has a value gets the same circle tint. The current point's
                // value text uses the theme colour; all others use gray.
                if (list.get(i).getIsCurrent()) {
                    colorList[i] = ContextCompat.getColor(activity,
                            R.color.chartbill_line_chart_tint);
                    valueList.add(i, ContextCompat.getColor(activity, R.color.theme));
                } else {
                    colorList[i] = ContextCompat.getColor(activity,
                            R.color.chartbill_line_chart_tint);
                    valueList.add(i, Color.GRAY);
                }
            }
            // The value is rounded half-up to two decimals through BigDecimal, so 3.14159 becomes
            // 3.14 before the entry is created at x = i.
            BigDecimal b = new BigDecimal(setValue);
            setValue = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            Entry entry = new Entry(i, setValue);
            lineList.add(entry);
        }
        // The legend is disabled in configureLineChart, so this label never appears on screen.
        LineDataSet lineDataSet = new LineDataSet(lineList, "收入情况（单位：元）");
        lineDataSet.setColor(ContextCompat.getColor(activity, R.color.theme));
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleColor(Color.parseColor("#FECEC8"));
        lineDataSet.setCircleRadius(8f);
        lineDataSet.setCircleColors(colorList);
        lineDataSet.setCircleColorHole(ContextCompat.getColor(activity, R.color.theme));
        lineDataSet.setCircleHoleRadius(4f);
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextColors(valueList);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        // Grouping separators with up to two decimals and trailing zeros dropped. For example,
        // 12345.5 becomes "12,345.5" and 7.0 becomes "7".
        DecimalFormat df = new DecimalFormat("###,###,###.##");
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return df.format(value);
            }
        });

        lineData.addDataSet(lineDataSet);
        return lineData;
    }

    /**
     * Turns an X value into the label at the same position. The value is truncated to an int
     * modulo the number of labels, so with five labels, 6 maps to label 1.
     */
    class ListAxisFormatter implements IAxisValueFormatter {
        List<String> labels;

        public ListAxisFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return labels.get((int) (value % labels.size()));
        }
    }

    /**
     * Splits the string on "-". Two parts give the last part plus the month suffix, three parts
     * give the last part plus the day suffix, and any other count gives "".
     */
    public String getDateUnitLabel(String data) {
        String label = "";
        String[] datas = DateUtils.splitString(data, "-");
        if (datas.length == 2) {
            label = datas[datas.length - 1] + "月";
        } else if (datas.length == 3) {
            label = datas[datas.length - 1] + "日";
        }
        return label;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                // Once a date has been picked, the picker reopens at that date; otherwise it opens
                // at the time set in initTimePicker.
                if (selectedMillis != 0) {
                    timePickerBuilder.setCurrentMillseconds(selectedMillis);
                }
                timePickerBuilder.build().show(getChildFragmentManager(), "year_month");
                break;
            case R.id.tv_role:
                // A toast is shown instead of the dialog when the list is empty or when the
                // cashier-list response has not yet built the dialog.
                if (cashierList != null && cashierList.size() != 0) {
                    if(cashierDialogBuilder == null){
                        ToastUtils.showShort(R.string.empty_error_data);
                    }else{
                        cashierDialogBuilder.build().show(getChildFragmentManager(), "");
                    }
                } else {
                    ToastUtils.showShort(R.string.empty_error_data);
                }
                break;
        }
    }

    /**
     * Renders the content frame at its current size into an ARGB_8888 bitmap for the share event.
     */
    private Bitmap captureContentBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(contentFrame.getWidth(),
                contentFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        contentFrame.draw(canvas);
        return bitmap;
    }

    /**
     * The picker allows dates from getTimeLimit(10L) milliseconds before now up to the moment it
     * is built, and starts at that moment. Its YEAR_MONTH_DAY type is replaced by initData in
     * month mode.
     */
    private void initTimePicker() {
        long current = System.currentTimeMillis();
        timePickerBuilder = new TimePickerDialog1.Builder()
                .setMinMillseconds(current - getTimeLimit(10L))
                .setMaxMillseconds(current)
                .setCurrentMillseconds(current)
                .setType(Type.YEAR_MONTH_DAY)
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
                .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextSize(16)
                .setCancelStringId(getString(R.string.time_picker_select_time))
                .setCallBack(new com.jzxiang.pickerview.listener.OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment fragment, long millseconds) {
                        // Stores the time both as milliseconds, for reopening the picker, and as
                        // selectedDate, for the request, and then reloads the analysis.
                        selectedMillis = millseconds;
                        selectedDate = new Date(millseconds);
                        requestBillAnalysis();
                    }
                });
    }

    /**
     * Builds a non-cyclic single-choice picker over the list. Choosing an entry switches the
     * merchant and the all-shops flag and reloads the analysis.
     */
    private void initCashierDialog(List<ChartBillCashierBean> list) {
        SingleSelectDialog.Builder builder = new SingleSelectDialog.Builder();
        cashierDialogBuilder = builder.setCallBack(new onDialogClickListener() {
            @Override
            public void onDialogClickListener(Fragment fragment, View view, SerializableBean item) {
                if (item != null) {
                    // The picker is given only ChartBillCashierBean items, so the returned item is
                    // cast back to that type.
                    ChartBillCashierBean cashier = (ChartBillCashierBean) item;
                    merId = cashier.getMerId();
                    allShopsSelected = cashier.isAll();
                    // The role label shows the cashier's real name, or the phone number when the
                    // name is empty.
                    String name = TextUtils.isEmpty(cashier.getRealName()) ? cashier.getPhone() : cashier.getRealName();
                    roleText.setText(name);
                    requestBillAnalysis();
                }
            }
        })
                .setCyclic(false)
                .setCancelStringId(getResources().getString(R.string.chartbill_cashier_list_title))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
                .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextSize(16)
                .setData(list);
    }

    /**
     * Required by OnChartValueSelectedListener; tapping a point has no effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * Also required by the listener interface; clearing the selection does nothing.
     */
    @Override
    public void onNothingSelected() {

    }
}
