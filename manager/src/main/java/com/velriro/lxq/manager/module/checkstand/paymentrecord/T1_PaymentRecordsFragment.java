/*
 * Shows a pageable list of payment and refund records for the logged-in merchant, fetched from the
 * bill-record endpoint with the current filter values as query parameters. initEvent loads the
 * merchant id and clears the filters, and loadPage sends them with pageIndex and a page size of
 * 20. The shared callback flattens each response into BillsListBean rows and attaches each day's
 * total from the price map. The adapter renders rows with date-group headers and pay-type icons,
 * and tapping a row opens an income or refund detail screen. The filter screen returns new values
 * through onActivityResult under request code 2333, which clears the list and re-enables refresh;
 * a RefreshEvent of type 1 received over EventBus also re-enables it.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.event.RefreshEvent;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.checkstand.accountrecord.AccountRecordActivity;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.bean.BillScreenEventBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class T1_PaymentRecordsFragment extends AbsSwipeRefreshFragment {

    private ListView listView;
    /**
     * Wraps the parent of the swipe refresh layout so that the empty, error and content states are
     * shown in place of the list.
     */
    PageStateHelper pageState;
    AbsCommonAdapter<BillsListBean> adapter = null;

    /**
     * Sent as merId on every request and filled from AccountHelper in initEvent.
     */
    private String merchantId = "";
    /**
     * Cashier filter, sent as merIdStr and handed back to the filter screen so that screen opens
     * with the current choice.
     */
    private String cashierId = "";
    private String payStatus = ""; //支付状态
    private String searchName = "";
    private String startTime = "";
    private String endTime = "";
    private String payType = ""; ///支付通道
    private String tradeType = "";
    /**
     * Member id from the "memb_id" argument set by newInstance; when it is non-empty the filter
     * button is hidden.
     */
    private String membId = "";


    /**
     * Rebuilt from scratch on each successful response and set to null when the response holds no
     * orders, so it holds only the latest page and not the whole list.
     */
    private List<BillsListBean> billList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment;
    }


    @Override
    public void setup() {

    }

    /**
     * Builds the fragment with the member id stored under "memb_id", which onCreate reads back
     * into membId.
     */
    public static T1_PaymentRecordsFragment newInstance(String memb_id) {
        T1_PaymentRecordsFragment fragment = new T1_PaymentRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memb_id", memb_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        final TextView tv_left = (TextView) rootView.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) rootView.findViewById(R.id.tv_right);
        tv_title.setText("收款流水");

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        tv_right.setText("筛选");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes every current filter value so the filter screen starts from the active
                // selection; the result comes back in onActivityResult under request code 2333.
                Intent intent = new Intent(appContext, FilterActivity.class);
                intent.putExtra("merIdStr", cashierId);
                intent.putExtra("payType", payType);
                intent.putExtra("payStatus", payStatus);
                intent.putExtra("tradeType", tradeType);
                intent.putExtra("searchName", searchName);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivityForResult(intent, 2333);
            }
        });

        if (!TextUtils.isEmpty(membId)) {    // 带有会员id时隐藏筛选

            tv_right.setVisibility(View.GONE);
        }


        //帐户信息入口
        rootView.findViewById(R.id.ll_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AccountRecordActivity.class);
            }
        });

        //缺省页
        pageState = new PageStateHelper((View) swipeRefresh.refreshLayout.getParent(), getActivity());
        pageState.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_empty:
                        setRefreshEnabled(false);
                        pageState.reset();
                        break;
                    default:
                        break;
                }
            }
        });

        listView = (ListView) rootView.findViewById(R.id.mListView);
        // Binds one BillsListBean per row; mDatas is the adapter's own list and is used to compare
        // a row's date with the date of the row above it.
        adapter = new AbsCommonAdapter<BillsListBean>(getActivity(), R.layout.list_item_payment_record) {
            @Override
            public void convert(ViewHolder holder, final BillsListBean bill, int position) {

                TextView tv_username = holder.getView(R.id.tv_username, null);
                TextView tv_money = holder.getView(R.id.tv_money, null);
                TextView tv_date = holder.getView(R.id.tv_date, null);
                ImageView iv_pay_type = holder.getView(R.id.iv_pay_type, null);
                TextView tv_total = holder.getView(R.id.tv_total, null);
                RelativeLayout rl_group = holder.getView(R.id.rl_group, null);
                TextView tv_time = holder.getView(R.id.tv_time, null);
                TextView tv_refund_state = holder.getView(R.id.tv_refund_state, null);

                tv_username.setText(bill.getQcodeName());
                // clientDateShow is expected as yyyy-MM-dd. Its three dash-separated parts become
                // the year, month and day labels, and the same string is compared with today's and
                // yesterday's dates in that format, which replace the label with 今天 or 昨天.
                String str_date = bill.getClientDateShow();
                String[] date_str = str_date.split("-");
                tv_date.setText(date_str[0] + "年" + date_str[1] + "月" + date_str[2] + "日");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String toDay = sdf.format(new Date());
                if (str_date.equals(toDay))
                    tv_date.setText("今天");
                //第一步求得昨天日期
                Date dateTemp = new Date();
                //设置一个Date类型的时间
                Calendar calendarTemp = new GregorianCalendar();
                // Yesterday comes from a calendar set to now and moved back one day, so month and
                // year boundaries roll over correctly.
                calendarTemp.setTime(dateTemp);
                //日期-1 得到昨天
                calendarTemp.add(Calendar.DATE, -1);
                //得到最终结果
                Date yesterday = calendarTemp.getTime();
                SimpleDateFormat sdfTemp = new SimpleDateFormat("yyyy-MM-dd");
                String yesterDay = sdfTemp.format(yesterday);
                if (str_date.equals(yesterDay)) {
                    tv_date.setText("昨天");
                }

                // Any refund state other than "success", including null, shows as 退款中; the label
                // is only visible on refund rows.
                if ("success".equals(bill.getRefundState())) {
                    tv_refund_state.setText("退款成功");
                } else {
                    tv_refund_state.setText("退款中");
                }

                // Refund rows get a minus sign before the currency mark and the theme color, while
                // income rows show the plain amount in black and hide the refund label.
                if (!bill.isIncomeState()) {//收入为false 退款为true

                    tv_refund_state.setVisibility(View.VISIBLE);
                    tv_money.setText("-" + "￥" + bill.getTradeFee());
                    tv_money.setTextColor(getResources().getColor(R.color.home_theme_color));
                } else {
                    tv_refund_state.setVisibility(View.GONE);
                    tv_money.setText("￥" + bill.getTradeFee());
                    tv_money.setTextColor(getResources().getColor(R.color.black));
                }
                // The day total was matched from the price map in the callback; a null total or
                // the literal "nu" shows as 0.00.
                String str_total = bill.getTotal();
                if (str_total == null || str_total.equals("nu")) {
                    str_total = "0.00";
                }
                tv_total.setText("收入￥" + str_total);

                // A date header shows on the first row and on each row whose date differs from the
                // row above. Rows with dates A, A, B therefore get headers at positions 0 and 2,
                // and rows of one date share a header only when they are adjacent.
                String dateLastStr = "";
                if (position - 1 >= 0)
                    dateLastStr = mDatas.get(position - 1).getClientDateShow();
                if (position == 0 || !str_date.equals(dateLastStr)) {
                    rl_group.setVisibility(View.VISIBLE);
                } else {
                    rl_group.setVisibility(View.GONE);
                }

                // addTime is split on the space and its time part is cut to hours and minutes, so
                // a time part of 14:05:09 shows as 14:05.
                String subTime[] = bill.getAddTime().split(" ");
                String time = "";
                if (subTime.length > 0) {
                    time = subTime[1].split(":")[0] + ":" + subTime[1].split(":")[1];
                }
                tv_time.setText(time);

                // Each known pay-type code picks its icon; a code that matches none of these sets
                // no image.
                if (bill.getPayType().equals("weixin")) {

                    iv_pay_type.setImageResource(R.drawable.billflow_circular_weixin);
                } else if (bill.getPayType().equals("alipay")) {

                    iv_pay_type.setImageResource(R.drawable.billflow_circular_zhifubao);
                } else if (bill.getPayType().equals("jingdong")) {

                    iv_pay_type.setImageResource(R.drawable.billflow_circular_jdwallet);
                } else if (bill.getPayType().equals("bycard")) {

                    iv_pay_type.setImageResource(R.drawable.billflow_circular_brush);
                } else if (bill.getPayType().equals("cash")) {

                    iv_pay_type.setImageResource(R.drawable.billflow_circular_cash);
                } else if (bill.getPayType().equals("unionPayQC")) {

                    iv_pay_type.setImageResource(R.drawable.billflow_unionpay);
                } else if (bill.getPayType().equals("posPay")) {

                    iv_pay_type.setImageResource(R.drawable.billflow_pos);
                } else if (bill.getPayType().equals("payOnDelivery")) {

                    iv_pay_type.setImageResource(R.drawable.billflow_goods);
                }


            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Income rows open the payment detail screen and refund rows open the refund
                // detail screen. The id and refund state are sent as strings, so a null refund
                // state arrives as "null".
                BillsListBean item = adapter.getItem(position);

                if (item != null) {

                        Intent intent = null;
                        if (item.isIncomeState()) {
                            intent = new Intent(getActivity(), T1_PaymentRecordInfoActivity.class);
                        } else {
                            intent = new Intent(getActivity(), RefundInfoActivity.class);
                        }

                        intent.putExtra("id", item.getId() + "");
                        intent.putExtra("refund_state",item.getRefundState()+"");//判断是否为退款详情
                        launch(intent);
                }
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        // Clears every filter so the first load for this merchant is unfiltered, and the last step
        // turns refresh off.
        AccountHelper.init();
        merchantId = AccountHelper.getMerchantId(appContext);
        cashierId = "";
        payType = "";
        payStatus = "";
        tradeType = "";
        searchName = "";
        startTime = "";
        endTime = "";
        setRefreshEnabled(false);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * The page number sent comes from the pageIndex field, not from the page parameter, and the
     * success path advances it only when rows arrive. The action code goes out with the request
     * and comes back to the callback, where it tells a refresh apart from a load-more.
     */
    @Override
    public void loadPage(final int page, final int action) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("merId", merchantId));
        params.add(new OkHttpUtils.Param("merIdStr", cashierId));
        params.add(new OkHttpUtils.Param("payType", payType));
        params.add(new OkHttpUtils.Param("payStatus", payStatus));
        params.add(new OkHttpUtils.Param("tradeType", tradeType));
        params.add(new OkHttpUtils.Param("searchName", searchName));
        params.add(new OkHttpUtils.Param("startTime", startTime));
        params.add(new OkHttpUtils.Param("endTime", endTime));
        params.add(new OkHttpUtils.Param("pageNo", pageIndex + ""));
        // This page size must stay in step with the check in the callback that shows the no-more
        // footer when fewer than 20 rows arrive.
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        getModelWithFlag("https://shopapi.example/v1/bill/bill-record-v2?", params, ResponseRoot.class, callback, this, action);
    }

    /**
     * Every path first stops the refresh indicator, then either fills the list or shows a message
     * through pageState.
     */
    protected ResponseCallback callback = new ResponseCallback() {

        @Override
        public void onSuccess(Object response, int action) {
            stopRefresh();
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root != null) {
                    // A result code of 1 marks success; any other code shows the server's
                    // resultMsg.
                    if (root.getResultCode() == 1) {
                        String result = root.getResultObj();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                BillsBean model = JsonUtils.fromJson(result, BillsBean.class);
                                // Each order is copied into a flat row. Its day total is found by
                                // formatting the order's clientDateShow and each price-map entry's
                                // clientDateShow with DateUtils.DATE_FORMAT and comparing the
                                // strings; when several entries match, the last one wins.
                                billList = new ArrayList<BillsListBean>();
                                List<BillsBean.OrderListBean> orderListBeans = model.getOrderList();
                                List<BillsBean.PriceMapBean> priceMap = model.getPriceMap();

                                if (orderListBeans != null && orderListBeans.size() != 0) {

                                    for (BillsBean.OrderListBean orderList : orderListBeans) {
                                        BillsListBean bill = new BillsListBean();
                                        bill.setId(orderList.getId());
                                        bill.setQcodeName(orderList.getQcodeName());
                                        bill.setClientDateShow(orderList.getClientDateShow());
                                        bill.setRefundState(orderList.getRefundState());
                                        bill.setIncomeState(orderList.isIncomeState());
                                        bill.setTradeFee(orderList.getTradeFee());
                                        bill.setPayType(orderList.getPayType());
                                        bill.setAddTime(orderList.getAddTime());

                                        String date = DateUtils.format(DateUtils.DATE_FORMAT, orderList.getClientDateShow());
                                        // A null price map throws here, and the catch below then
                                        // shows the fetch-error message.
                                        for (BillsBean.PriceMapBean priceMap1 : priceMap) {
                                            String date2 = DateUtils.format(DateUtils.DATE_FORMAT, priceMap1.getClientDateShow());
                                            if (date.equals(date2)) {
                                                bill.setTotal(priceMap1.getTradeFee());
                                            }

                                        }
                                        billList.add(bill);


                                    }
                                } else {
                                    billList = null;
                                }

                                // The second argument to addData is false only for action 201,
                                // which the comment below marks as pull-down refresh; every other
                                // action passes true. After a non-empty page pageIndex moves on,
                                // and a page of fewer than 20 rows shows the no-more footer.
                                if (billList != null && billList.size() > 0) {
                                    pageState.showContent();
                                    adapter.addData(billList, action != 201);
                                    adapter.notifyDataSetChanged();
                                    pageIndex++;
                                    if (billList.size() < 20) {
                                        swipeRefresh.footer.showNoMore();
                                    }
                                } else {
                                    // An empty page on refresh shows the empty message. On
                                    // load-more (202) it marks no more data and shows a toast
                                    // instead, leaving the existing rows in place. Other action
                                    // codes show nothing.
                                    if (action == 201) { //下拉刷新
                                        pageState.showMessage(getString(R.string.empty_null));

                                    } else if (action == 202) { //上拉加载更多
                                        swipeRefresh.setNoMoreData(true);
                                        ToastUtils.show(getActivity(), getString(R.string.request_null));
                                    }
                                }
                                // Runs after both the filled and the empty branch, so the refresh
                                // position tracks the adapter's current row count.
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception e) {
                                pageState.showMessage(getString(R.string.request_get_error));
                            }
                        } else {
                            pageState.showMessage(getString(R.string.empty_null));
                        }
                    } else {
                        pageState.showMessage(root.getResultMsg());
                    }
                } else {
                    pageState.showMessage(getString(R.string.request_net_error));
                }
            } else {
                pageState.showMessage(getString(R.string.request_get_error));
            }
        }

        @Override
        public void onNetError(Object error, int action) {
            stopRefresh();
            pageState.showMessage(getString(R.string.request_net_error));
        }

        @Override
        public void onFailure(Object errorMsg, int errorCode) {
            stopRefresh();
            pageState.showMessage(getString(R.string.request_get_error));
        }


    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus here and unregisters in onDestroy, so the RefreshEvent handler
        // is live for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        Bundle d = getArguments();
        if (d != null) {
            membId = d.getString("memb_id");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(RefreshEvent event) {
        // Only type 1 re-enables refresh; other types are ignored.
        if (event.type == 1) {
            setRefreshEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 2333 that carry a non-null "bean" extra change the filters; a
        // result with no data leaves the filters as they were.
        if (requestCode == 2333 && data != null) {

            if (data.hasExtra("bean") && data.getSerializableExtra("bean") != null) {
                BillScreenEventBean screenEventBean = (BillScreenEventBean) data.getSerializableExtra("bean");

                // Each empty or null field becomes "" so loadPage always sends a string. The list
                // is then cleared before refresh is re-enabled, so rows from the old filter do not
                // mix with rows from the new one.
                cashierId = TextUtils.isEmpty(screenEventBean.getCashier()) ? "" : screenEventBean.getCashier();
                payType = TextUtils.isEmpty(screenEventBean.getPayType()) ? "" : screenEventBean.getPayType();
                payStatus = TextUtils.isEmpty(screenEventBean.getTradeState()) ? "" : screenEventBean.getTradeState();
                tradeType = TextUtils.isEmpty(screenEventBean.getTradeType()) ? "" : screenEventBean.getTradeType();
                searchName = TextUtils.isEmpty(screenEventBean.getSeareaName()) ? "" : screenEventBean.getSeareaName();
                startTime = TextUtils.isEmpty(screenEventBean.getStartDate()) ? "" : screenEventBean.getStartDate();
                endTime = TextUtils.isEmpty(screenEventBean.getEndDate()) ? "" : screenEventBean.getEndDate();

                adapter.clearData(true);
                setRefreshEnabled(true);
            }
        }
    }
}
