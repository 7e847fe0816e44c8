/*
 * Shows one member's bill history (payments and refunds) as a day-grouped list and opens a detail
 * screen for a tapped bill. initEvent reads the member id from the "info" extra. loadPage requests
 * one page of 20 bills for that id, and the shared callback parses the reply into the adapter. The
 * callback also moves the page counter and switches the page state helper between content, empty
 * and error views. Tapping a row picks the payment or refund detail screen by the bill's income
 * flag.
 */
package com.velriro.lxq.manager.module.member;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.RefundInfoActivity;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.T1_PaymentRecordInfoActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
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

public class ConsumeHistoryActivity extends AbsSwipeRefreshAppCompatActivity {
    PageStateHelper statusView;
    private ListView listView;
    /**
     * Set in initEvent from the "info" extra and sent as memId on every page request; an empty
     * extra becomes "", while a missing extra leaves it null.
     */
    private String memberId;

    AbsCommonAdapter<BillRecordBean> adapter = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_consume_history;
    }

    @Override
    public final void initView() {
        new TitleBar(this, "历史消费");
    }

    @Override
    public final void initData() {
        // The state helper wraps the parent of the swipe-refresh content view, so its loading,
        // empty and error states take the place of the list area.
        statusView = new PageStateHelper((View) swipeRefresh.contentView.getParent(), context);
        statusView.setOnRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Only taps on the empty-state view react here: they turn pull refresh off and
                // show the loading state, but this listener itself sends no request.
                if (id == R.id.tv_empty) {
                    ConsumeHistoryActivity.this.setRefreshEnabled(false);
                    statusView.showLoading();
                }
            }
        });
        listView = (ListView) findViewById(R.id.mListView);
        adapter = new AbsCommonAdapter<BillRecordBean>(this, R.layout.list_item_payment_record) {

            @Override
            public void convert(ViewHolder holder, BillRecordBean item, int position) {
                TextView tv_username = holder.getView(R.id.tv_username, null);
                TextView tv_money = holder.getView(R.id.tv_money, null);
                TextView tv_date = holder.getView(R.id.tv_date, null);
                ImageView iv_pay_type = holder.getView(R.id.iv_pay_type, null);
                TextView tv_total = holder.getView(R.id.tv_total, null);
                RelativeLayout rl_group = holder.getView(R.id.rl_group, null);
                TextView tv_time = holder.getView(R.id.tv_time, null);
                TextView tv_refund_state = holder.getView(R.id.tv_refund_state, null);
                tv_username.setText(item.getQcodeName());
                String data_client = item.getClientDateShow();
                // clientDateShow is split on "-" into year, month and day parts, which the row
                // joins with 年, 月 and 日.
                String clientDay[] = data_client.split("-");
                tv_date.setText(clientDay[0] + "年" + clientDay[1] + "月" + clientDay[2] + "日");
                // The device's current date, and below it the current date minus one day, are
                // formatted with the same yyyy-MM-dd pattern; an exact match replaces the full
                // date text with 今天 or 昨天.
                if (data_client.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                    tv_date.setText("今天");
                }
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(new Date());
                calendar.add(Calendar.DATE, -1);// 把日期往前减一天，若想把日期向后推一天则将负数改为正数
                Date date = calendar.getTime();
                if (data_client.equals(new SimpleDateFormat("yyyy-MM-dd").format(date))) {
                    tv_date.setText("昨天");
                }
                tv_total.setVisibility(View.GONE);
                // The refund text is set for every row, but only non-income rows keep it visible
                // below; any refund state other than "success" reads as 退款中.
                if (item.getRefundState().equals("success")) {
                    tv_refund_state.setText("退款成功");
                } else {
                    tv_refund_state.setText("退款中");
                }
                // Income rows show the amount in black and non-income rows show it with a minus
                // sign in the theme color, both with two decimals, e.g. a fee of 12.5 gives
                // "￥12.50" or "-￥12.50".
                if (item.isIncomeState()) {//支付成功(已到账)    //退款成功或退款中
                    tv_refund_state.setVisibility(View.GONE);
                    tv_money.setText("￥"+String.format("%.2f",item.getTradeFee()));
                    tv_money.setTextColor(getResources().getColor(R.color.black));
                } else {//退款
                    tv_refund_state.setVisibility(View.VISIBLE);
                    tv_money.setText("-￥" + String.format("%.2f", item.getTradeFee()));//元
                    tv_money.setTextColor(getResources().getColor(R.color.home_theme_color));
                }
                // The date header shows on the first row and on any row whose date differs from
                // the row above, so a date-sorted list gets one header per day.
                String aboveData = "";
                if (position - 1 >= 0) {
                    aboveData = mDatas.get(position - 1).getClientDateShow();
                }
                if (position == 0) {
                    rl_group.setVisibility(View.VISIBLE);
                } else {
                    if (data_client.equals(aboveData)) {
                        rl_group.setVisibility(View.GONE);
                    } else {
                        rl_group.setVisibility(View.VISIBLE);
                    }
                }
                // addTime is split at the space, and its time part at the colons, keeping hours
                // and minutes, e.g. "09:05:33" becomes "09:05".
                String tradetime = item.getAddTime();
                String[] tradetimes = tradetime.split(" ");
                String[] tradetim = tradetimes[1].split(":");
                tv_time.setText(tradetim[0] + ":" + tradetim[1]);
                // Each of the five listed pay types sets its own icon; a pay type not listed here
                // sets no icon in this method.
                if (item.getPayType().equals("weixin")) {
                    iv_pay_type.setImageResource(R.drawable.billflow_circular_weixin);
                }
                if (item.getPayType().equals("alipay")) {
                    iv_pay_type.setImageResource(R.drawable.billflow_circular_zhifubao);
                }
                if (item.getPayType().equals("huabei")) {
                    iv_pay_type.setImageResource(R.drawable.record_huabei);
                }
                if (item.getPayType().equals("bycard")) {
                    iv_pay_type.setImageResource(R.drawable.member_card);
                }
                if (item.getPayType().equals("cash")) {
                    iv_pay_type.setImageResource(R.drawable.member_custom);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BillRecordBean billBean = adapter.getItem(position);
                if (billBean != null) {
                    Intent intent;
                    // Income bills open the payment detail screen and other bills the refund
                    // detail screen; both get the bill id and refund state as string extras.
                    if (billBean.isIncomeState()) {
                        intent = new Intent(ConsumeHistoryActivity.this, T1_PaymentRecordInfoActivity.class);

                    } else {
                        intent = new Intent(ConsumeHistoryActivity.this, RefundInfoActivity.class);
                    }
                    intent.putExtra("id", "" + billBean.getId());
                    intent.putExtra("refund_state", "" + billBean.getRefundState());
                    launch(intent);
                }
            }
        });
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        // Without the "info" extra, the method returns before setRefreshEnabled(false) is reached.
        if (getIntent().hasExtra("info")) {
            memberId = getIntent().getStringExtra("info");
            if (TextUtils.isEmpty(memberId))
                memberId = "";
        } else {
            return;
        }
        setRefreshEnabled(false);
    }

    /**
     * Parses the resultObj JSON into BillRecordBean items through JsonUtils; an exception thrown
     * here is caught in onSuccess and shown as request_get_error.
     */
    protected static List parseBills(String json) {
        return JsonUtils.parseList(json, BillRecordBean.class);
    }

    protected ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int requestCode) {
            // A null response object skips all handling, stopRefresh included.
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                stopRefresh();
                if (null != responseRoot) {
                    // Result code 1 means the server returned data; any other code shows the
                    // server's own message in the error view.
                    if (responseRoot.getResultCode() == 1) {
                        String result = responseRoot.getResultObj();
                        if (TextUtils.isEmpty(result)) {
                            statusView.showError(getString(R.string.empty_null));
                        } else {
                            try {
                                List<BillRecordBean> bills = parseBills(result);
                                if (bills != null && bills.size() > 0) {
                                    statusView.showContent();
                                    // 201 is a refresh: replace the data instead of appending
                                    adapter.addData(bills, requestCode != 201);
                                    adapter.notifyDataSetChanged();
                                    // pageIndex advances only when a non-empty page arrives, and a
                                    // page shorter than the page size of 20 makes the footer show
                                    // no more.
                                    pageIndex++;
                                    if (bills.size() < 20) {
                                        swipeRefresh.footer.showNoMore();
                                    }
                                } else {
                                    // For an empty page, request code 201 shows the empty state,
                                    // 202 marks the list as having no more and shows a toast, and
                                    // any other code only updates the refresh position.
                                    if (requestCode == 201)
                                        statusView.showError(getString(R.string.empty_null));
                                    else if (requestCode == 202) {
                                        swipeRefresh.setNoMore(true);
                                        ToastUtils.show(ConsumeHistoryActivity.this, getString(R.string.request_null)
                                        );
                                    }
                                }
                                // Runs after every parsed reply, empty or not, passing the
                                // adapter's current item count.
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception e) {
                                statusView.showError(getString(R.string.request_get_error));
                            }
                        }
                    } else {
                        statusView.showError(responseRoot.getResultMsg()
                        );
                    }
                } else {
                    statusView.showError(getString(R.string.request_net_error)
                    );
                }
            }
        }

        @Override
        public void onFailure(Object error, int requestCode) {
            // A network failure and a server error both stop the refresh spinner, but each shows
            // its own message.
            stopRefresh();
            statusView.showError(getString(R.string.request_net_error));

        }

        @Override
        public void onError(Object error, int requestCode) {
            stopRefresh();
            statusView.showError(getString(R.string.request_get_error));

        }
    };

    @Override
    public final boolean isRefreshEnabled() {
        // Reports pull refresh as off for this screen whatever the swipe layout state.
        return false;
    }

    @Override
    public final void loadPage(int pageNo, int requestCode) {
        // Builds one page request of 20 bills for memberId, and the requestCode is handed back to
        // the callback, which uses it to tell a refresh (201) from a next page (202).
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", String.valueOf(pageNo)));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        params.add(new OkHttpUtils.Param("memId", memberId));

        getModelWithFlag("https://shopapi.example/v1/member/mem-income-detail-history?", params, ResponseRoot.class, callback, this, requestCode);
    }
}
