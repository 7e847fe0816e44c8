/*
 * Lets the user choose bill filters (payment channel, trade type, trade state, cashier, a date
 * range and search text) and returns them to the caller. onCreate restores earlier choices from
 * optional Intent extras, builds the date picker and four three-column grids, then requests the
 * available options. responseCallback parses those options, pre-selects every entry whose type
 * appears in the matching comma-separated extra, and fills the adapters. OK reads the selections
 * back out of the adapters, joins them into a BillScreenEventBean and finishes with it under the
 * extra "bean". Reset clears everything in place without closing the screen.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.cashiermanage.CashierBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.adapter.ScreenTypeAdater;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.bean.BillScreenBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.bean.BillScreenEventBean;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.widget.ClearEditText;
import com.velriro.lxq.manager.widget.dialog.timedialog.TimePickerDialog2;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseV2Activity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_search_go)
    TextView mTvSearchGo;
    @BindView(R.id.grid_view_pay)
    RecyclerView mGridViewPay;//付款渠道
    ScreenTypeAdater payAdapter;
    @BindView(R.id.grid_view_trade)
    RecyclerView mGridViewTrade;//交易类型
    ScreenTypeAdater tradeAdapter;
    @BindView(R.id.grid_view_trade_state)
    RecyclerView mGridViewTradeState;//交易状态
    ScreenTypeAdater tradeStateAdapter;
    @BindView(R.id.grid_view_cashier)
    RecyclerView mGridViewcashier;//收银员
    ScreenTypeAdater cashierAdapter;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    /**
     * Dates kept as strings in DateUtils.DATE_FORMAT; null or empty means that end is unset. They
     * come from the extras, the picker callbacks or reset, and OK sends them only when both are
     * non-empty.
     */
    String startTime;
    String endTime;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.ll_cashier)
    LinearLayout mLlCashier;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.ll_trade)
    LinearLayout mLlTrade;
    @BindView(R.id.ll_trade_state)
    LinearLayout mLlTradeState;

    private TimePickerDialog2 timePickerDialog;
    /**
     * Comma-separated selections passed in by the caller. They are read once, when the options
     * arrive, to pre-select items; afterwards the adapters hold the live selection and these
     * fields are not updated.
     */
    private String merIdStr, payType, payStatus, tradeType;
    @BindView(R.id.root)
    LinearLayout root;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        new TitleBar(this, getString(R.string.filter));
        AccountHelper.init();
        // Accounts whose type is the literal "casher" get no cashier filter. onSuccess repeats
        // this test because it sets the section visible again.
        String userType = AccountHelper.getUserType(this);
        boolean showCashierFilter = !("casher".equals(userType));

        //收银员账号不显示收银员筛选
        mLlCashier.setVisibility(showCashierFilter?View.VISIBLE:View.GONE);

        // Every extra is optional. A missing one leaves its field null, which the matching below
        // treats as no preselection because TextUtils.isEmpty accepts null.
        if (getIntent()!=null) {
            Intent intent=getIntent();
            if (intent.hasExtra("merIdStr")) {//收银员id
               merIdStr=intent.getStringExtra("merIdStr");
            }
            if (intent.hasExtra("payType")) {//付款方式
                payType=intent.getStringExtra("payType");
            }
            if (intent.hasExtra("payStatus")) {//付款状态
                payStatus=intent.getStringExtra("payStatus");
            }
            if (intent.hasExtra("tradeType")) {//交易类型
                tradeType=intent.getStringExtra("tradeType");
            }
            if (intent.hasExtra("searchName")) {//搜索内容
                String searchName=intent.getStringExtra("searchName");
                // getStringExtra can return null even when the key exists, so an empty string is
                // put in the search box instead.
                if (searchName==null) {
                    searchName="";
                }
                mEtSearch.setText(searchName);
            }
            if (intent.hasExtra("startTime")) {//开始时间
                startTime=intent.getStringExtra("startTime");
            }
            if (intent.hasExtra("endTime")) {//结束时间
                endTime=intent.getStringExtra("endTime");
            }
            // The label is filled only when both ends are known; otherwise it stays blank until
            // the picker sets a date.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                mTvDate.setText(startTime + " 至 " + endTime);
            }
        }
        //时间选择器
        timePickerDialog = new TimePickerDialog2.Builder()
                .setOnStartDateSetListener(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment picker, long millSeconds) {
                        startTime = DateUtils.formatMillis(DateUtils.DATE_FORMAT, millSeconds);
                        mTvDate.setText(startTime + " 至 " + endTime);
                    }
                })
                .setOnEndDateSetListener(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment picker, long millSeconds) {
                        endTime = DateUtils.formatMillis(DateUtils.DATE_FORMAT, millSeconds);
                        mTvDate.setText(startTime + " 至 " + endTime);
                    }
                })
                .setStartMinMillis(System.currentTimeMillis() - 315360000000L)
                .setStartMaxMillis(System.currentTimeMillis())
                .setStartCurrentMillis(TextUtils.isEmpty(startTime) ? System.currentTimeMillis() : DateUtils.parseMillis(DateUtils.DATE_FORMAT, startTime))
                .setEndMinMillis(System.currentTimeMillis() - 315360000000L)
                .setEndMaxMillis(System.currentTimeMillis())
                .setEndCurrentMillis(TextUtils.isEmpty(endTime) ? System.currentTimeMillis() : DateUtils.parseMillis(DateUtils.DATE_FORMAT, endTime))
                .setStartType(Type.YEAR_MONTH_DAY)
                .setEndType(Type.YEAR_MONTH_DAY)
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setHourText("")
                .setMinuteText("")
                .setSecondText("")
                .setStartUnselectedTextColor(getResources().getColor(R.color.text_explain))
                .setStartSelectedTextColor(getResources().getColor(R.color.text_title))
                .setStartSelectedBgColor(getResources().getColor(R.color.time_item_selected_bg))
                .setEndUnselectedTextColor(getResources().getColor(R.color.text_explain))
                .setEndSelectedTextColor(getResources().getColor(R.color.text_title))
                .setEndSelectedBgColor(getResources().getColor(R.color.time_item_selected_bg))
                .setStartTextSize(13)
                .setEndTextSize(13)
                .build();

        //付款渠道
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);//三列
        mGridViewPay.setLayoutManager(gridLayoutManager);
        //交易类型
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3);//三列
        mGridViewTrade.setLayoutManager(gridLayoutManager1);
        //交易状态
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);//三列
        mGridViewTradeState.setLayoutManager(gridLayoutManager2);
        //收银员
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 3);//三列
        mGridViewcashier.setLayoutManager(gridLayoutManager3);

        // A tap only changes the selection held by the adapter; nothing reaches the caller until
        // OK reads the adapters back.
        payAdapter = new ScreenTypeAdater();
        mGridViewPay.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//付款渠道
                payAdapter.toggleSelected(payAdapter.getItem(position));
            }
        });
        tradeAdapter = new ScreenTypeAdater();
        mGridViewTrade.setAdapter(tradeAdapter);
        tradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//交易类型
                tradeAdapter.toggleSelected(tradeAdapter.getItem(position));
            }
        });
        tradeStateAdapter = new ScreenTypeAdater();
        mGridViewTradeState.setAdapter(tradeStateAdapter);
        tradeStateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//交易状态
                tradeStateAdapter.toggleSelected(tradeStateAdapter.getItem(position));
            }
        });
        cashierAdapter = new ScreenTypeAdater();
        mGridViewcashier.setAdapter(cashierAdapter);
        cashierAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//收营员
                cashierAdapter.toggleSelected(cashierAdapter.getItem(position));
            }
        });

        // The grids start empty. The loading indicator shown here is dismissed in onRequestEnd.
        showLoading("");
        requestGet("https://shopapi.merchant.example/v1/bill/dynamic-search-field?", null, ResponseRoot.class, responseCallback, this);
    }

    /**
     * Handles the options response. A resultCode of 1 with non-empty data shows the sections and
     * fills every grid whose key is present in the JSON. Empty data hides all four sections. Any
     * other code leaves the grids empty.
     */
    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public final void onRequestEnd() {
            super.onRequestEnd();
            dismissDialog();
        }

        @Override
        public final void onSuccess(Object result, int totalCount) {
            super.onSuccess(result, totalCount);
            if (result != null) {
                ResponseRoot bean = (ResponseRoot) result;
                if (bean.getResultCode() == 1) {
                    String data = bean.getResultObj();
                    if (TextUtils.isEmpty(data)) {
                        mLlCashier.setVisibility(View.GONE);
                        mLlPay.setVisibility(View.GONE);
                        mLlTrade.setVisibility(View.GONE);
                        mLlTradeState.setVisibility(View.GONE);
                        return;
                    }
                    // The sections are made visible before parsing starts, so if parsing throws
                    // they stay visible with whatever data they already held, which is empty on
                    // the first load.
                    mLlCashier.setVisibility("casher".equals(AccountHelper.getUserType(FilterActivity.this)) ? View.GONE : View.VISIBLE);
                    mLlPay.setVisibility(View.VISIBLE);
                    mLlTrade.setVisibility(View.VISIBLE);
                    mLlTradeState.setVisibility(View.VISIBLE);
                    try {
                        JSONObject object = JSON.parseObject(data);
                        //交易状态
                        if (object.containsKey("payStatus")) {
                            // Worked example: payStatus "1,3" splits into ["1","3"]. An option of
                            // type "3" matches the second token and is marked selected; an option
                            // of type "2" matches neither and keeps the flag it was parsed with.
                            List<BillScreenBean> payStatusList = JSON.parseArray(object.get("payStatus").toString(), BillScreenBean.class);
                            if (!TextUtils.isEmpty(payStatus)) {
                                int i,j;
                                // A null list from parseArray gives size 0, which skips the loop;
                                // setNewData still receives that null list.
                                int size=payStatusList!=null?payStatusList.size():0;
                                BillScreenBean bean1;
                                for (i = 0; i < size; i++) {
                                    bean1 = payStatusList.get(i);
                                    String[] s = payStatus.split(",");
                                    for (j = 0; j < s.length; j++) {
                                        if (bean1.getType().equals(s[j])) {
                                            bean1.setSelected(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            tradeStateAdapter.setNewData(payStatusList);
                        }

                        //交易类型
                        if (object.containsKey("tradeTypes")) {
                            List<BillScreenBean> tradeTypesList = JSON.parseArray(object.get("tradeTypes").toString(), BillScreenBean.class);
                            // The same token matching as for payStatus, here against the tradeType
                            // extra.
                            if (!TextUtils.isEmpty(tradeType)) {
                                int i,j;
                                int size=tradeTypesList!=null?tradeTypesList.size():0;
                                BillScreenBean bean1;
                                for (i=0;i<size;i++) {
                                    bean1 = tradeTypesList.get(i);
                                    String[] s = tradeType.split(",");
                                    for (j = 0; j < s.length; j++) {
                                        if (bean1.getType().equals(s[j])) {
                                            bean1.setSelected(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            tradeAdapter.setNewData(tradeTypesList);
                        }
                        //付款渠道
                        if (object.containsKey("payTypes")) {
                            List<BillScreenBean> payTypesList = JSON.parseArray(object.get("payTypes").toString(), BillScreenBean.class);
                            // The same token matching, here against the payType extra.
                            if (!TextUtils.isEmpty(payType)) {
                                int i,j;
                                int size=payTypesList!=null?payTypesList.size():0;
                                BillScreenBean bean1;
                                for (i = 0; i < size; i++) {
                                    bean1 = payTypesList.get(i);
                                    String[] s = payType.split(",");
                                    for (j = 0; j < s.length; j++) {
                                        if (bean1.getType().equals(s[j])) {
                                            bean1.setSelected(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            payAdapter.setNewData(payTypesList);
                        }
                        //收银员
                        if (object.containsKey("cashierList")) {
                            // Cashiers arrive as CashierBean and are rebuilt as BillScreenBean
                            // from the real name, the merId and the computed flag, so the cashier
                            // grid can use the same adapter type as the other three.
                            List<CashierBean> cashierTypesList = JSON.parseArray(object.get("cashierList").toString(), CashierBean.class);
                            List<BillScreenBean> cashierList=new ArrayList<>();
                            int i,j;
                            int size=cashierTypesList!=null?cashierTypesList.size():0;
                            CashierBean bean1;
                            boolean isSelect;
                            for (i = 0; i < size; i++) {
                                bean1 = cashierTypesList.get(i);
                                isSelect = false;
                                // A cashier whose merId is empty is never pre-selected, even when
                                // merIdStr contains an empty token, as "a,,b" does.
                                if (!TextUtils.isEmpty(merIdStr)) {
                                    String[] s = merIdStr.split(",");
                                    for (j = 0; j < s.length; j++) {
                                        if (!TextUtils.isEmpty(bean1.getMerId()) && bean1.getMerId().equals(s[j])) {
                                            isSelect = true;
                                            break;
                                        }
                                    }
                                }
                                cashierList.add(new BillScreenBean(bean1.getRealName(),bean1.getMerId(),isSelect));
                            }
                            cashierAdapter.setNewData(cashierList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * FilterActivity_ViewBinding attaches this handler to the date row, OK and reset, so every tap
     * arrives here and is routed by view id.
     */
    @OnClick({R.id.tv_reset, R.id.tv_ok, R.id.layout_select_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_select_time://时间选择
                // "selectDate" is the tag under which the dialog fragment is added to the support
                // fragment manager.
                timePickerDialog.show(getSupportFragmentManager(), "selectDate");
                break;
            // Reset clears the adapters, dates and search text but keeps the screen open; the
            // caller receives nothing until OK.
            case R.id.tv_reset://重置
                if (cashierAdapter != null) {
                    cashierAdapter.clearSelection();
                }
                if (payAdapter != null) {
                    payAdapter.clearSelection();
                }
                if (tradeAdapter != null) {
                    tradeAdapter.clearSelection();
                }
                if (tradeStateAdapter != null) {
                    tradeStateAdapter.clearSelection();
                }
                startTime = "";
                endTime = "";
                mTvDate.setText("");
                mEtSearch.setText("");

                break;
            case R.id.tv_ok://保存
                // Each group below joins the type of every selected item with a trailing comma and
                // then cuts the last comma. For example, selected types "a" and "b" build "a,b,"
                // and send "a,b". A group with no selection leaves its bean field unset.
                BillScreenEventBean EventBean = new BillScreenEventBean();
                if (cashierAdapter.getData() != null && cashierAdapter.getData().size() > 0) {
                    String cashierName = "";
                    for (BillScreenBean data : cashierAdapter.getData()) {
                        if (data.isSelected()) {
                            cashierName += data.getType() + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(cashierName)) {
                        EventBean.setCashier(cashierName.substring(0, cashierName.length() - 1));
                    }
                }
                if (tradeAdapter.getData() != null && tradeAdapter.getData().size() > 0) {
                    String tradeTypes = "";
                    for (BillScreenBean data : tradeAdapter.getData()) {
                        if (data.isSelected()) {
                            tradeTypes += data.getType() + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(tradeTypes)) {
                        EventBean.setTradeType(tradeTypes.substring(0, tradeTypes.length() - 1));
                    }
                }
                if (payAdapter.getData() != null && payAdapter.getData().size() > 0) {
                    String payTyeps = "";
                    for (BillScreenBean data : payAdapter.getData()) {
                        if (data.isSelected()) {
                            payTyeps += data.getType() + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(payTyeps)) {
                        EventBean.setPayType(payTyeps.substring(0, payTyeps.length() - 1));
                    }
                }

                if (tradeStateAdapter.getData() != null && tradeStateAdapter.getData().size() > 0) {
                    // This local shadows the payStatus field, so the field keeps the value that
                    // was passed in.
                    String payStatus = "";
                    for (BillScreenBean data : tradeStateAdapter.getData()) {
                        if (data.isSelected()) {
                            payStatus += data.getType() + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(payStatus)) {
                        EventBean.setTradeState(payStatus.substring(0, payStatus.length() - 1));
                    }
                }
                // Search text is sent as typed, with no trimming; an empty box leaves the field
                // unset.
                if (!TextUtils.isEmpty(mEtSearch.getText())) {
                    EventBean.setSeareaName(mEtSearch.getText().toString());
                }

                // A half-chosen range is dropped: both dates must be present for either to be
                // sent.
                if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)) {
                    EventBean.setStartDate(startTime);
                    EventBean.setEndDate(endTime);
                }
                // The bean goes back under the key "bean" with result code 0, and the screen then
                // closes.
                Intent intent = new Intent();
                intent.putExtra("bean", EventBean);
                setResult(0, intent);
                finish();

                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Closes the date dialog if it is still showing, before the activity is destroyed.
        if (timePickerDialog != null && timePickerDialog.isVisible()) {
            timePickerDialog.dismiss();
        }

        super.onDestroy();
    }
}
