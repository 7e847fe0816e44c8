/*
 * Shows a daily or monthly sales report: a line chart of income per period, a pie chart of income
 * by trade type, pay-type totals, sale count, average price and a per-cashier list. The argument
 * from newInstance fixes daily or monthly mode in onCreate. initData finds the views and
 * configures both charts, and initEvent seeds the cashier list with a whole-shop entry.
 * onDataReceived runs once: it sets endTime to the current day or month, then requests both the
 * bill analysis and the cashier list. The date picker and the cashier popup change the shared
 * filter state (endTime, merId, allCashiers) and then call requestBillAnalysis again, whose
 * callback redraws everything.
 */
package com.velriro.lxq.manager.module.chartbill;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.AbsListView;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as the line chart's selection listener in initData; both selection callbacks at
 * the end of the class have empty bodies.
 */
public class ChartBillFragment2 extends AbsFragment implements OnChartValueSelectedListener {

    /**
     * Trade-type totals from the latest response; passed to updatePieChart to build the pie
     * slices.
     */
    private List<ChartBillBean.TradeTypeInfoBean> tradeTypeInfos;

    private LineChart lineChart;
    private MyPieChart pieChart;
    /**
     * Pattern with two fixed decimals and no grouping, e.g. 1234.5 becomes "1234.50"; used only in
     * the pie slice labels.
     */
    DecimalFormat moneyFormat = new DecimalFormat("##0.00");

    TextView dateText;
    private TextView totalIncomeText, salesNumText, averageText;

    private ScrollView scrollView;
    /**
     * Sent as the accountType request parameter; onCreate sets it to "dayIncome" or "monthIncome",
     * and the picker title is chosen by comparing against "dayIncome".
     */
    String accountType = "dayIncome";
    TimePickerView datePicker;
    /**
     * Chooses between "yyyy-MM-dd" and "yyyy-MM" for endTime, and whether the picker shows a day
     * column.
     */
    boolean isDaily;
    /**
     * Period sent to the server as endTime; stays empty until onDataReceived or a picker selection
     * fills it.
     */
    String endTime = "";

    private ChartBillBean billData;
    /**
     * Total of the first sales-analysis entry from the latest response; shown in the header and
     * handed to CashChartAdapter.
     */
    private double totalSum;
    private List<ChartBillBean.PayTypeInfoBean> payTypeInfos;
    private List<ChartBillBean.CasherBean.CasherInfoBean> casherInfos;

    /**
     * Type 0 gives the daily report; any other value gives the monthly report (see onCreate).
     */
    public static ChartBillFragment2 newInstance(int type) {
        ChartBillFragment2 fragment = new ChartBillFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments fall back to 0, which means daily mode.
        int type = null != bundle ? bundle.getInt("type", 0) : 0;
        if (type == 0) {
            accountType = "dayIncome";
            isDaily = true;
        } else {
            accountType = "monthIncome";
            isDaily = false;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chart_bill2;
    }

    @Override
    public final void initData() {
        // rootContainer is only used as the anchor view when the cashier popup is shown.
        rootContainer = rootView.findViewById(R.id.root);
        dateText = (TextView) rootView.findViewById(R.id.tv_calendar);
        totalIncomeText = (TextView) rootView.findViewById(R.id.tv_total_income);
        roleText = (TextView) rootView.findViewById(R.id.tv_role);
        payTotalText = (TextView) rootView.findViewById(R.id.tv_pay_total);

        billTotalText = (TextView) rootView.findViewById(R.id.tv_bill_total);
        wechatTotalText = (TextView) rootView.findViewById(R.id.tv_wechat_total);
        alipayTotalText = (TextView) rootView.findViewById(R.id.tv_alipay_total);
        unionPayTotalText = (TextView) rootView.findViewById(R.id.tv_unipay_total);
        posPayTotalText = (TextView) rootView.findViewById(R.id.tv_pospay_total);
        cashTotalText = (TextView) rootView.findViewById(R.id.tv_cash_total);
        cardTotalText = (TextView) rootView.findViewById(R.id.tv_card_total);

        salesNumText = (TextView) rootView.findViewById(R.id.tv_sales_num);
        averageText = (TextView) rootView.findViewById(R.id.tv_average);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        // 收入折线图
        lineChart = (LineChart) rootView.findViewById(R.id.lineChart);
        // A description with empty text hides the chart's default corner description.
        Description description = new Description();
        description.setTextColor(Color.BLACK);
        description.setText("");
        lineChart.setDescription(description);
        lineChart.setNoDataText("暂无数据");
        lineChart.getLegend().setEnabled(false);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDrawGridBackground(false);
        lineChart.setOnChartValueSelectedListener(this);
        // Adds 28 units of padding on the left and right so the first and last points, with their
        // value text, sit inside the chart.
        lineChart.setExtraOffsets(28, 0, 28, 0);
        // Zoom is disabled, so all points are always visible together.
        lineChart.setScaleEnabled(false);

        // Both Y axes are fully hidden; the left axis still sets the vertical range, which the
        // bill callback assigns for each response.
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        // Limits the X axis to about four labels; the text comes from AxisLabelFormatter once data
        // arrives.
        xAxis.setLabelCount(4);


        // PIE CHART
        pieChart = (MyPieChart) rootView.findViewById(R.id.chart1);
        // Percent mode turns slice values into percentages, but the text shown comes from
        // PieLabelFormatter, which returns each entry's own label.
        pieChart.setUsePercentValues(true);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        Description description1 = new Description();
        description1.setText("");
        pieChart.setDescription(description1);

        pieChart.setNoDataText("暂无数据");
        pieChart.setExtraOffsets(14, 10, 14, 10);

        pieChart.setDrawHoleEnabled(true);
        // Inner hole at 38% of the radius, with the translucent ring extending to 42%.
        pieChart.setHoleRadius(38f);
        pieChart.setTransparentCircleRadius(42f);
        pieChart.setDrawCenterText(false);

        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);

        // This animation runs before any data is set; updatePieChart starts it again after each
        // setData.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is disabled; slice labels are drawn outside the slices instead.
        l.setEnabled(false);
    }

    @Override
    public final void initListener() {
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is rebuilt on every tap, so it always opens on today's date, not on
                // the last selection.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                // Splits today's "yyyy-MM-dd" text to build a range from one year back up to
                // today; the month part is reduced by one because Calendar months start at 0, e.g.
                // "05" becomes index 4.
                String[] split = formatDay(new Date()).split("-");
                startDate.set(Integer.valueOf(split[0]) - 1, Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                Calendar endDate = Calendar.getInstance();
                endDate.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                // Writes the chosen date into endTime before calling requestBillAnalysis, because
                // the request reads endTime to pick the period.
                TimePickerView.Builder builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (isDaily) {
                            dateText.setText(formatDay(date));
                            endTime = formatDay(date);
                        } else {
                            dateText.setText(formatMonth(date));
                            endTime = formatMonth(date);
                        }
                        requestBillAnalysis();
                    }
                });
                builder.setDate(selectedDate);
                // The custom layout is widened to 80% of the screen width and wrapped in height.
                TimePickerView.Builder rangeBuilder = builder.setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout);
                        LinearLayout layoutBottom = (LinearLayout) v.findViewById(R.id.layoutBottom);
                        LinearLayout layoutTop = (LinearLayout) v.findViewById(R.id.layoutTop);
                        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                        layoutParams.width = (int) (ScreenUtils.getDisplayMetrics(appContext).widthPixels * 0.8);
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layout.setLayoutParams(layoutParams);

                        TextView titleText = (TextView) v.findViewById(R.id.tv_title);
                        if (accountType.equals("dayIncome")) {
                            titleText.setText("查看日报表账单");
                        } else {
                            titleText.setText("查看月报表账单");
                        }

                        TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect above and only then is the picker
                                // dismissed; datePicker is assigned at the end of this click
                                // handler, before either button can be tapped.
                                datePicker.returnData();
                                datePicker.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePicker.dismiss();
                            }
                        });
                        // Empty listeners make both bars clickable, so taps on them are consumed
                        // there and go no further.
                        layoutBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        layoutTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                });
                // Year and month columns are always shown, the day column only in daily mode, and
                // the hour, minute and second columns never.
                rangeBuilder.setType(new boolean[]{true, true, isDaily, false, false, false});
                rangeBuilder.isDialog(false);
                rangeBuilder.setTextColorCenter(getResources().getColor(R.color.selected));
                rangeBuilder.isCenterLabel(true);
                // Kept in a field so the confirm and cancel handlers inside the custom layout can
                // reach it.
                datePicker = rangeBuilder.build();
                datePicker.show();
            }
        });

        roleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After initEvent the list holds at least the whole-shop entry, so this guard only
                // fires if the list has not been seeded yet.
                if (null == cashiers || cashiers.size() <= 0) {
                    ToastUtils.show(appContext, "获取数据失败");
                    return;
                }

                final View popupView = LayoutInflater.from(appContext).inflate(R.layout.listview_discount_pop, null);
                final int width = (int) (ScreenUtils.getDisplayMetrics(appContext).widthPixels * 0.8);
                // Cap for the list height: 80% of the screen height.
                final int height = (int) (ScreenUtils.getDisplayMetrics(appContext).heightPixels * 0.8);

                // Focusable popup 80% of the screen wide; with an outside-touchable background it
                // closes on a tap outside.
                final PopupWindow popupWindow = new PopupWindow(hostActivity.getCurrentFocus(), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setContentView(popupView);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(rootContainer, Gravity.CENTER, 0, 0);
                // Dims the whole activity window while the popup is open; onDismiss restores full
                // opacity.
                setWindowAlpha(0.6f);

                ListView listView = (ListView) popupView.findViewById(R.id.listView);
                popupWindow.setFocusable(true);

                RoleAdapter roleAdapter = new RoleAdapter(hostActivity, cashiers, selectedIndex);
                listView.setAdapter(roleAdapter);

                // Measures one row with unspecified specs (0, 0) and multiplies by the row count;
                // e.g. 120 px rows × 20 cashiers = 2400 px, which exceeds a 1536 px cap, so the
                // list is fixed at 1536 px and scrolls.
                View roleItem = roleAdapter.getView(0, null, listView);
                roleItem.measure(0, 0);

                int measuredHeight = roleItem.getMeasuredHeight();

                if ((measuredHeight * cashiers.size()) > height) {
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    layoutParams.width = ListView.LayoutParams.MATCH_PARENT;
                    layoutParams.height = height;
                    listView.setLayoutParams(layoutParams);
                }

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Sets the filter state that requestBillAnalysis reads (merId and
                        // allCashiers), plus the name, role and highlighted index, before firing a
                        // new request.
                        selectedIndex = position;
                        merId = cashiers.get(position).getMerId();
                        String realName = cashiers.get(position).getRealName();
                        // casherName stays empty when the entry has no real name, while the
                        // visible label falls back to the phone number.
                        casherName = !TextUtils.isEmpty(realName) ? realName : "";
                        realName = TextUtils.isEmpty(realName) ? cashiers.get(position).getPhone() : realName;
                        role = cashiers.get(position).getAccountType();
                        // The whole-shop entry has isAll true, which makes the request send an
                        // empty merId.
                        allCashiers = cashiers.get(position).isAll();
                        roleText.setText(realName);
                        popupWindow.dismiss();
                        requestBillAnalysis();
                    }
                });

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1.0f);
                    }
                });
            }
        });
    }

    String role;
    boolean allCashiers;
    /**
     * Appends the parsed cashiers after the whole-shop entry when resultCode is 1; any other code
     * shows the server message. It runs once per onDataReceived call, which the loaded flag limits
     * to one.
     */
    private ResponseCallback cashierCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int id) {
            super.onSuccess(object, id);
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                if (responseRoot.getResultCode() == 1) {
                    List<ChartBillCashierBean> list = JsonUtils.parseArray(responseRoot.getResultObj(), ChartBillCashierBean.class);
                    cashiers.addAll(list);
                } else {
                    ToastUtils.show(appContext, responseRoot.getResultMsg() + "");
                }
            }
        }
    };

    /**
     * Parses the analysis response and fills the line chart, pie chart, pay-type totals, sale
     * count, average and cashier list from it; result code 1 means success.
     */
    private ResponseCallback billAnalysisCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int id) {
            super.onSuccess(object, id);
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                if (responseRoot.getResultCode() == 1) {
                    billData = JsonUtils.parseObject(responseRoot.getResultObj(), ChartBillBean.class);
                    incomeInfos = billData.getIncomeInfo();
                    tradeTypeInfos = billData.getTradeTypeInfo();
                    // Header totals, sale count and average are all read from the first
                    // sales-analysis entry.
                    ChartBillBean.SalesAnalysisBean analysisBean = billData.getSalesAnalysis().get(0);
                    payTypeInfos = billData.getPayTypeInfo();
                    casherInfos = billData.getCasher().getCasherInfo();

                    // When the income list is empty, none of the views below are updated,
                    // including the totals, the pie chart and the cashier list.
                    if (incomeInfos.size() > 0) {
                        // Reverses the list and flags its new first element as current; that flag
                        // picks the theme text color for its value label below.
                        Collections.reverse(incomeInfos);
                        incomeInfos.get(0).setIsCurrent(true);
                        List<ChartBillBean.IncomeInfoBean> incomeInfo = incomeInfos;

                        LineChart chart = lineChart;
                        YAxis leftAxis = chart.getAxisLeft();
                        XAxis xAxis = chart.getXAxis();

                        LineData lineData = new LineData();

                        String str;

                        // Builds one X label per point from getDayDate split on "-": two parts
                        // give the last part plus "月", three parts give the last part plus "日",
                        // and anything else gives an empty label. For example, a three-part date
                        // ending in "17" becomes "17日".
                        List<String> xValues = new ArrayList<>();
                        for (ChartBillBean.IncomeInfoBean bean : incomeInfo) {
                            str = "";
                            String dayDate = bean.getDayDate();
                            String[] parse = DateUtils.split(dayDate, "-");
                            if (parse.length == 2) {
                                str = parse[parse.length - 1] + "月";
                            } else if (parse.length == 3) {
                                str = parse[parse.length - 1] + "日";
                            }
                            xValues.add(str);
                        }

                        AxisLabelFormatter axisLabelFormatter = new AxisLabelFormatter(xValues);
                        xAxis.setValueFormatter(axisLabelFormatter);


                        ArrayList<Entry> entries = new ArrayList<>();

                        // Collects the getBillFloat values that are not the Float.MIN_VALUE
                        // marker; cursor always equals floats.size(), so each add appends to the
                        // end.
                        int cursor = 0;
                        List<Float> floats = new ArrayList<>();
                        for (int i = 0; i < incomeInfo.size(); i++) {
                            if (incomeInfo.get(i).getBillFloat() != Float.MIN_VALUE) {
                                floats.add(cursor, incomeInfo.get(i).getBillFloat());
                                cursor++;
                            }
                        }

                        // Finds the max and min of the collected values; with none collected, the
                        // range defaults to -2..4.
                        float maxValue,minValue;
                        if(floats.size()>0){
                            maxValue = floats.get(0);
                            minValue = floats.get(0);

                            for (int i = 0; i < floats.size(); i++) {
                                if (floats.get(i) > maxValue) {
                                    maxValue = floats.get(i);
                                }
                            }

                            for (int i = 0; i < cursor; i++) {
                                if (floats.get(i) < minValue) {
                                    minValue = floats.get(i);
                                }
                            }
                        }else{
                            maxValue = 4;
                            minValue = -2;
                        }

                        // Pads the range by 10% on each side, e.g. max 500 and min 100 give 40
                        // padding and an axis of 60..540. The range comes from getBillFloat, while
                        // the plotted points come from getDayTotal below.
                        float valueBase = (maxValue - minValue) * 0.1f;
                        float bottomValue = minValue - valueBase;
                        float topValue = maxValue + valueBase;

                        leftAxis.setAxisMaxValue(topValue);
                        leftAxis.setAxisMinValue(bottomValue);

                        // One circle color and one value-text color per point: marker points get a
                        // gray circle and red text, the current point gets theme-colored text, and
                        // other points get gray text; non-marker circles all use the half-alpha
                        // theme color.
                        int[] colors = new int[incomeInfo.size()];
                        List<Integer> colorList = new ArrayList<>();
                        for (int i = 0; i < incomeInfo.size(); i++) {
                            if (incomeInfo.get(i).getBillFloat() == Float.MIN_VALUE) {
                                colors[i] = Color.GRAY;
                                colorList.add(i, Color.RED);
                            } else {
                                float v = incomeInfo.get(i).getBillFloat();
                                if (incomeInfo.get(i).getIsCurrent()) {
                                    colors[i] = ContextCompat.getColor(appContext, R.color.app_theme_txt_color_alpha_50);
                                    colorList.add(i, ContextCompat.getColor(appContext, R.color.app_theme_txt_color));
                                } else {
                                    colors[i] = ContextCompat.getColor(appContext, R.color.app_theme_txt_color_alpha_50);
                                    colorList.add(i, Color.GRAY);
                                }
                            }
                            // Rounds the total half-up to two decimals by going through its String
                            // form, e.g. 12.345 becomes 12.35. The X value is the index i, which
                            // AxisLabelFormatter maps back to a label.
                            String dayTotal = String.valueOf(incomeInfo.get(i).getDayTotal());
                            float v = new BigDecimal(dayTotal).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                            entries.add(new Entry(i, v));
                        }

                        LineDataSet set = new LineDataSet(entries, "收入情况（单位：元）");
                        set.setColor(ContextCompat.getColor(appContext, R.color.app_theme_txt_color));
                        set.setLineWidth(1.5f);
                        set.setCircleColor(Color.parseColor("#FECEC8"));
                        set.setCircleRadius(8f);
                        set.setCircleColors(colors);
                        set.setCircleColorHole(ContextCompat.getColor(appContext, R.color.app_theme_txt_color));
                        set.setCircleHoleRadius(4f);
                        set.setDrawCircleHole(true);
                        set.setDrawValues(true);
                        set.setValueTextColors(colorList);
                        set.setValueTextSize(10f);
                        // Value labels use grouping and up to two decimals, e.g. 1234567.8 is
                        // shown as "1,234,567.8".
                        final DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##");
                        set.setValueFormatter(new IValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                return decimalFormat.format(value);
                            }
                        });
                        set.setAxisDependency(YAxis.AxisDependency.LEFT);

                        lineData.addDataSet(set);
                        lineChart.setData(lineData);
                        lineChart.invalidate();

                        // Stored in the field so it can be passed to the cashier adapter below;
                        // shown with a leading "+" and two decimals.
                        totalSum = analysisBean.getTotalSum();
                        String sum = String.format("%.2f", totalSum);
                        totalIncomeText.setText("+" + sum);

                        // With no trade-type rows, the pie is cleared and shows its no-data text.
                        if (tradeTypeInfos.size() > 0) {
                            updatePieChart(tradeTypeInfos);
                        } else {
                            pieChart.clear();
                            pieChart.setNoDataText("暂无数据");
                        }

                        // Known pay types fill their own total; a later row with the same type
                        // overwrites the earlier one, and rows with an empty or unknown type are
                        // skipped.
                        double weChatTotal = 0;
                        double alipayTotal = 0;
                        double cashTotal = 0;
                        double byCardTotal = 0;
                        double unionPayTotal = 0;
                        double posPayTotal = 0;

                        String payType;
                        for (ChartBillBean.PayTypeInfoBean bean : payTypeInfos) {
                            if (TextUtils.isEmpty(bean.getPayType())) {
                                continue;
                            }
                            payType = bean.getPayType();
                            switch (payType) {
                                case "weixin":
                                    weChatTotal = bean.getPayTypeTotal();
                                    break;
                                case "alipay":
                                    alipayTotal = bean.getPayTypeTotal();
                                    break;
                                case "cash":
                                    cashTotal = bean.getPayTypeTotal();
                                    break;
                                case "bycard":
                                    byCardTotal = bean.getPayTypeTotal();
                                    break;
                                case "unionPayQC":
                                    unionPayTotal = bean.getPayTypeTotal();
                                    break;
                                case "posPay":
                                    posPayTotal = bean.getPayTypeTotal();
                                    break;
                            }
                        }

                        wechatTotalText.setText("微信：" + String.format("%.2f", weChatTotal));
                        alipayTotalText.setText("支付宝：" + String.format("%.2f", alipayTotal));
                        unionPayTotalText.setText("银联：" + String.format("%.2f", unionPayTotal));
                        posPayTotalText.setText("POS刷卡：" + String.format("%.2f", posPayTotal));

                        // The pay total sums the four payment-channel amounts; cash and card form
                        // a separate total at billTotal.
                        double payTotal = weChatTotal + alipayTotal + unionPayTotal + posPayTotal;
                        payTotalText.setText("支付合计：" + String.format("%.2f", payTotal));

                        cashTotalText.setText("现金记账：" + String.format("%.2f", cashTotal));
                        cardTotalText.setText("刷卡记账：" + String.format("%.2f", byCardTotal));

                        double billTotal = byCardTotal + cashTotal;
                        billTotalText.setText("记账合计：" + String.format("%.2f", billTotal));

                        salesNumText.setText(analysisBean.getSumCount() + "笔");
                        averageText.setText(String.format("%.2f", analysisBean.getAveragePrice()));

                        // The cashier list adapter receives the cashier entries together with the
                        // shop total from this response.
                        AbsListView mListView2 = (AbsListView) rootView.findViewById(R.id.mListView2);
                        mListView2.setAdapter(new CashChartAdapter(getActivity(), casherInfos, ChartBillFragment2.this.totalSum));
                    }
                } else {
                    ToastUtils.show(appContext, responseRoot.getResultMsg() + "");
                }
            }
        }

        // Network failures and server errors each show their own toast; the views keep their
        // previous content.
        @Override
        public void onNetError(Object object, int id) {
            super.onNetError(object, id);
            ToastUtils.show(appContext, getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object object, int id) {
            super.onError(object, id);
            ToastUtils.show(appContext, getString(R.string.request_get_error));
        }
    };

    /**
     * Day text such as the endTime parameter; its output is also split by the picker to build its
     * date range.
     */
    static String formatDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    static String formatMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    /**
     * 设置窗口透明度
     *
     * @param f 透明度参数
     */
    public final void setWindowAlpha(float f) {
        WindowManager.LayoutParams layoutParams = hostActivity.getWindow().getAttributes();
        layoutParams.alpha = f;
        hostActivity.getWindow().setAttributes(layoutParams);
    }

    @Override
    public final void onDataReceived(Object object) {
        // The loaded flag limits this initial load to one run; later refreshes come only from the
        // picker or the cashier popup.
        if (loaded) return;

        loaded = true;
        if (isDaily) {
            endTime = formatDay(new Date());
        } else {
            endTime = formatMonth(new Date());
        }
        if (dateText != null) {
            dateText.setText(TextUtils.isEmpty(endTime) ? "" : endTime);
        }
        // The bill request and the cashier-list request are both sent from here; the bill request
        // uses the merId and allCashiers values set by initEvent.
        requestBillAnalysis();

        String url = "https://shop-api.example/v1/bill/cashier-list?";
        getModel(url, new ArrayList<OkHttpUtils.Param>(), ResponseRoot.class, cashierCallback, this);
    }

    TextView roleText;
    private View rootContainer;
    private TextView cashTotalText;
    private TextView cardTotalText;
    private TextView payTotalText;
    private TextView wechatTotalText;
    private TextView alipayTotalText;
    private TextView unionPayTotalText;
    private TextView posPayTotalText;
    private TextView billTotalText;


    @Override
    public final void initEvent() {

        // Accounts with role "casher" get no cashier selector, and allCashiers stays false so
        // requests are filtered by their own merId; every other role starts with the whole-shop
        // view. Needs roleText, which initData finds.
        role = AccountHelper.getInstance().getAccountType(appContext);
        if (role.equals("casher")) {
            roleText.setVisibility(View.GONE);
        } else {
            allCashiers = true;
        }
        merId = AccountHelper.getInstance().getMerId(appContext);
        casherName = AccountHelper.getInstance().getRealName(appContext);
        // A whole-shop entry is added first to the cashier list, so it is always row 0 in the
        // popup; it carries the logged-in merId and isAll true.
        ChartBillCashierBean chartbillCasher = new ChartBillCashierBean();
        chartbillCasher.setMerId(merId);
        chartbillCasher.setRealName("全店");
        chartbillCasher.setAccountType("merchant");
        chartbillCasher.setAll(true);
        cashiers.add(chartbillCasher);
    }

    String merId = "";
    private List<ChartBillBean.IncomeInfoBean> incomeInfos = new ArrayList<>();
    String casherName = "";
    /**
     * -1 means no row has been picked yet; it is passed to RoleAdapter, presumably to mark the
     * picked row.
     */
    int selectedIndex = -1;
    List<ChartBillCashierBean> cashiers = new ArrayList<>();

    /**
     * Sends accountType, endTime and merId, with an empty merId when the whole shop is selected;
     * the loading indicator is shown only while the fragment is attached.
     */
    final void requestBillAnalysis() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("accountType", accountType + ""));
        params.add(new OkHttpUtils.Param("endTime", endTime));
        params.add(new OkHttpUtils.Param("merId", allCashiers ? "" : merId));
        if (isAdded()) {
            showLoading("正在加载...");
        }

        String url = "https://shop-api.example/v1/bill/bill-analysis?";
        getModel(url, params, ResponseRoot.class, billAnalysisCallback, this);
    }

    /**
     * Maps an X value to its label by index modulo the label count, e.g. with 7 labels, value 8
     * gives index 1.
     */
    final class AxisLabelFormatter implements IAxisValueFormatter {

        List<String> labels;

        public AxisLabelFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int index = (int) (value % labels.size());
            return labels.get(index);
        }
    }

    /**
     * Ignores the percentage and the labels list and returns the entry's own label, which already
     * includes the name and the amount.
     */
    final class PieLabelFormatter extends PercentFormatter {

        List<String> labels;

        public PieLabelFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return ((PieEntry) entry).getLabel();
        }
    }

    /**
     * One pie slice before conversion: amount, label text with the amount, and fixed color.
     */
    static final class PieSliceData {
        double value;
        String label;
        int color;
    }

    /**
     * Adds up totals per trade type, where a repeated type keeps its last value and empty or
     * unrecognized types all go to the "others" slice. It builds seven slices, sorts them
     * ascending by value and drops zero slices; if every total is zero it clears the chart and
     * returns. The rest turns the remaining slices into entries with matching colors and label
     * text.
     */
    private void updatePieChart(List<ChartBillBean.TradeTypeInfoBean> tradeTypeInfos) {
        List<PieSliceData> pieDataList = new ArrayList<>();

        double appGatherTotal = 0;
        double qcodeTotal = 0;
        double takeoutTotal = 0;
        double posGatherTotal = 0;
        double superMarketTotal = 0;
        double inspiryBoxTotal = 0;
        double others = 0;

        for (ChartBillBean.TradeTypeInfoBean infoBean : tradeTypeInfos) {
            String tradeType = TextUtils.isEmpty(infoBean.getTradeType()) ? "" : infoBean.getTradeType();
            switch (tradeType) {
                case "appGather":
                    appGatherTotal = infoBean.getPayTypeTotal();
                    break;
                case "qcode":
                    qcodeTotal = infoBean.getPayTypeTotal();
                    break;
                case "takeout":
                    takeoutTotal = infoBean.getPayTypeTotal();
                    break;
                case "posGather":
                    posGatherTotal = infoBean.getPayTypeTotal();
                    break;
                case "superMarket":
                    superMarketTotal = infoBean.getPayTypeTotal();
                    break;
                case "inspiryBox":
                    inspiryBoxTotal = infoBean.getPayTypeTotal();
                    break;
                default:
                    others = infoBean.getPayTypeTotal();
                    break;
            }
        }

        PieSliceData pieSliceDataQcode = new PieSliceData();
        pieSliceDataQcode.value = qcodeTotal;
        pieSliceDataQcode.label = "台卡" + moneyFormat.format(qcodeTotal) + "元";
        pieSliceDataQcode.color = Color.rgb(67, 133, 207);
        pieDataList.add(pieSliceDataQcode);

        PieSliceData pieSliceDataSuperMarket = new PieSliceData();
        pieSliceDataSuperMarket.value = superMarketTotal;
        pieSliceDataSuperMarket.label = "PC收款" + moneyFormat.format(superMarketTotal) + "元";
        pieSliceDataSuperMarket.color = Color.rgb(255, 193, 26);
        pieDataList.add(pieSliceDataSuperMarket);

        PieSliceData pieSliceDataAppGather = new PieSliceData();
        pieSliceDataAppGather.value = appGatherTotal;
        pieSliceDataAppGather.label = "APP收款" + moneyFormat.format(appGatherTotal) + "元";
        pieSliceDataAppGather.color = Color.rgb(67, 207, 136);
        pieDataList.add(pieSliceDataAppGather);

        PieSliceData pieSliceDataPosGather = new PieSliceData();
        pieSliceDataPosGather.value = posGatherTotal;
        pieSliceDataPosGather.label = "POS收款" + moneyFormat.format(posGatherTotal) + "元";
        pieSliceDataPosGather.color = Color.rgb(249, 154, 84);
        pieDataList.add(pieSliceDataPosGather);

        PieSliceData pieSliceDataTakeout = new PieSliceData();
        pieSliceDataTakeout.value = takeoutTotal;
        pieSliceDataTakeout.label = "手机店铺" + moneyFormat.format(takeoutTotal) + "元";
        pieSliceDataTakeout.color = Color.rgb(240, 90, 73);
        pieDataList.add(pieSliceDataTakeout);

        PieSliceData pieSliceData_inspiryBox = new PieSliceData();
        pieSliceData_inspiryBox.value = inspiryBoxTotal;
        pieSliceData_inspiryBox.label = "小白盒" + moneyFormat.format(inspiryBoxTotal) + "元";
        pieSliceData_inspiryBox.color = Color.rgb(27, 159, 235);
        pieDataList.add(pieSliceData_inspiryBox);

        PieSliceData pieSliceDataOthers = new PieSliceData();
        pieSliceDataOthers.value = others;
        pieSliceDataOthers.label = "未知类型" + moneyFormat.format(others) + "元";
        pieSliceDataOthers.color = Color.rgb(198, 198, 198);
        pieDataList.add(pieSliceDataOthers);

        Collections.sort(pieDataList, new Comparator<PieSliceData>() {
            @Override
            public int compare(PieSliceData o1, PieSliceData o2) {
                // Compares by amount, so after sorting the largest slice is last.
                Double doubleVal1 = new Double(o1.value);
                Double doubleVal2 = new Double(o2.value);
                return doubleVal1.compareTo(doubleVal2);
            }
        });

        if (qcodeTotal != 0 || superMarketTotal != 0 || posGatherTotal != 0 || appGatherTotal != 0 || takeoutTotal != 0 || inspiryBoxTotal != 0 || others != 0) {
            Iterator<PieSliceData> iterator = pieDataList.iterator();
            while (iterator.hasNext()) {
                PieSliceData next = iterator.next();
                if (next.value == 0) {
                    iterator.remove();
                }
            }
        } else {
            pieChart.clear();
            pieChart.setNoDataText("暂无数据");
            return;
        }

        List<String> labelList = new ArrayList<>();
        ArrayList<PieEntry> entries = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();

        // Share of the largest slice in the header total; when it lies strictly between 0.9 and 1,
        // e.g. 950 of 1000 gives 0.95, the pie is rotated 10 degrees, otherwise it stays at 0.
        double cashRatio = pieDataList.get(pieDataList.size() - 1).value / billData.getSalesAnalysis().get(0).getTotalSum();
        if (cashRatio > 0.9 && cashRatio < 1) {
            pieChart.setRotationAngle(10);
        } else {
            pieChart.setRotationAngle(0);
        }

        for (PieSliceData pieData : pieDataList) {
            if (pieData.value != 0) {
                labelList.add(pieData.label + "");
                entries.add(new PieEntry((float) pieData.value, pieData.label));
                colorList.add(pieData.color);
            }
        }

        // The data set label is never shown because the legend is disabled.
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawValues(false);

        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(3f);
        dataSet.setColors(colorList);

        // Labels are drawn outside the slices, and each label's text color matches its slice
        // color.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PieLabelFormatter(labelList));
        data.setValueTextSize(12f);
        data.setValueTextColors(colorList);
        data.setDrawValues(true);

        pieChart.setData(data);
        pieChart.setDrawEntryLabels(true);
        // Clears any highlight left over from earlier data before redrawing and animating.
        pieChart.highlightValues(null);
        pieChart.invalidate();
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
