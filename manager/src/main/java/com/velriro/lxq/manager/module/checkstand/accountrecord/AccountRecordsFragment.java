/*
 * Shows a paged list of account arrival records, grouped by day under a header that carries each
 * day's summed arrival amount. loadPage requests page pageIndex of 20 records and passes its flag
 * through to requestCallback. The callback parses the JSON, hands the records to the adapter,
 * rebuilds dayTotals over every loaded record and then advances pageIndex. The adapter's convert
 * reads dayTotals when it binds rows, so the map has to be rebuilt before notifyDataSetChanged.
 * Tapping a record opens AccountRecordInfoActivity with that record.
 */
package com.velriro.lxq.manager.module.checkstand.accountrecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Intent;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshFragment;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AccountRecordsFragment extends AbsSwipeRefreshFragment {
    /**
     * Switches the area around the refresh layout between loading, content and message states; it
     * is created in initData, so it must exist before any callback arrives.
     */
    PageStateHelper stateView;
    private ListView listView;
    AbsCommonAdapter<AccountBean> adapter = null;
    static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Maps each showTime date to the running arrival sum of that date's records; it stays null
     * until the first non-empty page is handled.
     */
    Map<String, Double> dayTotals = null;
    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public final void onSuccess(Object obj, int i) {
            if (obj != null) {
                ResponseRoot responseRoot = (ResponseRoot) obj;
                AccountRecordsFragment.this.stopRefresh();
                if (responseRoot == null) {
                    AccountRecordsFragment.this.stateView.showMessage(AccountRecordsFragment.this.getString(R.string.request_net_error));
                } else if (responseRoot.getResultCode() != 1) {
                    AccountRecordsFragment.this.stateView.showMessage(responseRoot.getResultMsg());
                } else {
                    String resultObj = responseRoot.getResultObj();
                    if (TextUtils.isEmpty(resultObj)) {
                        AccountRecordsFragment.this.stateView.showMessage(AccountRecordsFragment.this.getString(R.string.empty_null));
                    } else {
                        try {
                            List parseAccounts = AccountRecordsFragment.parseAccounts(resultObj);
                            // An empty list is handled per request flag: 201 shows the empty
                            // message over the page, 202 marks that no further data exists and
                            // shows a toast, and any other flag changes nothing here.
                            if (parseAccounts == null || parseAccounts.size() <= 0) {
                                if (i == 201) {
                                    AccountRecordsFragment.this.stateView.showMessage(AccountRecordsFragment.this.getString(R.string.empty_null));
                                } else if (i == 202) {
                                    AccountRecordsFragment.this.swipeRefresh.setNoMoreData(true);
                                    ToastUtils.show(AccountRecordsFragment.this.getActivity(), AccountRecordsFragment.this.getString(R.string.request_null));
                                }
                            } else {
                                AccountRecordsFragment.this.stateView.showContent();
                                // With flag 201 addData gets false and with any other flag true,
                                // so the two kinds of request reach the adapter differently.
                                AccountRecordsFragment.this.adapter.addData(parseAccounts, i != 201);
                                List datas = AccountRecordsFragment.this.adapter.getDatas();
                                // Running total of arrivals per day, restarted whenever the date changes
                                AccountRecordsFragment.this.dayTotals = new HashMap();
                                double d = 0.0d;
                                // The map is rebuilt over the adapter's full data, not just the
                                // new page, so a day that spans two pages gets one total. Example:
                                // dates A, A, B with amounts 10.5, 2.25 and 3 give A→12.75 and
                                // B→3.0. A date that reappears after a different one starts again
                                // from its own amount and overwrites its earlier entry.
                                for (int position = 0; position < datas.size(); position++) {
                                    String showTime = ((AccountBean) datas.get(position)).getShowTime();
                                    String previousShowTime = position - 1 >= 0 ? ((AccountBean) datas.get(position - 1)).getShowTime() : "";
                                    double totalArrive = ((AccountBean) datas.get(position)).getTotalArrive();
                                    if (position == 0) {
                                        d = addAmounts(d, totalArrive);
                                        AccountRecordsFragment.this.dayTotals.put(showTime, Double.valueOf(d));
                                    } else if (showTime.equals(previousShowTime)) {
                                        d = addAmounts(d, totalArrive);
                                        AccountRecordsFragment.this.dayTotals.put(showTime, Double.valueOf(d));
                                    } else {
                                        double dayTotal = addAmounts(0.0d, totalArrive);
                                        AccountRecordsFragment.this.dayTotals.put(showTime, Double.valueOf(dayTotal));
                                        d = dayTotal;
                                    }
                                }
                                // The adapter is notified only after dayTotals is complete,
                                // because convert formats dayTotals.get(showTime) for every row.
                                AccountRecordsFragment.this.adapter.notifyDataSetChanged();
                                // pageIndex advances only when a non-empty page arrives, so an
                                // empty or failed response asks for the same page next time.
                                AccountRecordsFragment.this.pageIndex++;
                                // A page shorter than the requested 20 is treated as the last one;
                                // for example, 13 records puts the footer into its no-more state.
                                if (parseAccounts.size() < 20) {
                                    AccountRecordsFragment.this.swipeRefresh.footer.showNoMore();
                                }
                            }
                            // Runs after both the empty branch and the filled branch, using the
                            // adapter's current item count.
                            AccountRecordsFragment.this.setRefreshPosition(AccountRecordsFragment.this.adapter.getCount());
                        } catch (Exception e) {
                            AccountRecordsFragment.this.stateView.showMessage(AccountRecordsFragment.this.getString(R.string.request_get_error));
                        }
                    }
                }
            }
        }

        @Override
        public final void onFailure(Object obj, int i) {
            // Failure and error both stop the refresh indicator first and differ only in which
            // string they show.
            AccountRecordsFragment.this.stopRefresh();
            AccountRecordsFragment.this.stateView.showMessage(AccountRecordsFragment.this.getString(R.string.request_net_error));
        }

        @Override
        public final void onError(Object obj, int i) {
            AccountRecordsFragment.this.stopRefresh();
            AccountRecordsFragment.this.stateView.showMessage(AccountRecordsFragment.this.getString(R.string.request_get_error));
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.common_swipe_refreshlayout_listview;
    }

    @Override
    public final void setup() {
    }

    @Override
    public final void initData() {
        // The state helper wraps the parent of the refresh layout, so its loading and message
        // views cover the whole list area.
        this.stateView = new PageStateHelper((View) this.swipeRefresh.refreshLayout.getParent(), getActivity());
        this.stateView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only a click on the empty view's text reacts; it shows the loading state but
                // issues no request from here.
                if (view.getId() == R.id.tv_empty) {
                    AccountRecordsFragment.this.setRefreshEnabled(false);
                    AccountRecordsFragment.this.stateView.showLoading();
                }
            }
        });
        this.listView = (ListView) this.rootView.findViewById(R.id.mListView);
        this.adapter = new AbsCommonAdapter(getActivity(), R.layout.list_item_account_record) {
            @Override
            public final void convert(ViewHolder viewHolder, Object obj, int i) {
                AccountBean accountBean = (AccountBean) obj;
                TextView totalView = (TextView) viewHolder.getView(R.id.tv_total, null);
                TextView dateView = (TextView) viewHolder.getView(R.id.tv_date, null);
                TextView channelNameView = (TextView) viewHolder.getView(R.id.tv_channel_name, null);
                TextView arrivalModeView = (TextView) viewHolder.getView(R.id.tv_arrival_mode, null);
                RelativeLayout groupLayout = (RelativeLayout) viewHolder.getView(R.id.rl_group, null);
                TextView moneyView = (TextView) viewHolder.getView(R.id.tv_money, null);
                String showTime = accountBean.getShowTime();
                // Reads the previous row from mDatas to decide whether this row starts a new day.
                String previousShowTime = i - 1 >= 0 ? ((AccountBean) this.mDatas.get(i - 1)).getShowTime() : "";
                // The header text is the date followed by its short weekday name in the Chinese
                // locale; parseDate returns null when showTime does not match yyyy-MM-dd.
                dateView.setText(accountBean.getShowTime() + " " + new SimpleDateFormat("E", Locale.CHINA).format(AccountRecordsFragment.parseDate(showTime, AccountRecordsFragment.dateFormat)));
                // Only the first record of each day shows the day header
                if (i == 0 || !showTime.equals(previousShowTime)) {
                    groupLayout.setVisibility(0);
                } else {
                    groupLayout.setVisibility(8);
                }
                // The header total comes from dayTotals keyed by this row's date and is formatted
                // to two decimals, so all rows of a day carry the same figure.
                totalView.setText("总到账：￥" + String.format("%.2f", AccountRecordsFragment.this.dayTotals.get(showTime)));
                channelNameView.setText(accountBean.getChunnelName());
                String chunnelCode = accountBean.getChunnelCode();
                // Fallback arrival mode from the channel code: chunnel4, chunnel5 and chunnel9
                // give D+0, chunnel6 and chunnel8 give D+1, and anything else gives T+1. For
                // example, chunnel8 yields the D+1 label.
                String arrivalMode = (chunnelCode.equals("chunnel4") || chunnelCode.equals("chunnel5") || chunnelCode.equals("chunnel9")) ? "D+0到账" : (chunnelCode.equals("chunnel6") || chunnelCode.equals("chunnel8")) ? "D+1到账" : "T+1到账";
                // A non-empty arrival mode sent with the record takes precedence over the one
                // derived from the code.
                if (!android.text.TextUtils.isEmpty(accountBean.getArrivedModel())) {
                    arrivalModeView.setText(accountBean.getArrivedModel());
                } else {
                    arrivalModeView.setText(arrivalMode);
                }
                moneyView.setText("￥" + String.format("%.2f", Double.valueOf(accountBean.getTotalArrive())));
            }
        };
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Null items are ignored; otherwise the bean is passed to the detail screen under
                // the extra key accountInfo.
                AccountBean accountBean = AccountRecordsFragment.this.adapter.getItem(i);
                if (accountBean != null) {
                    Intent intent = new Intent(AccountRecordsFragment.this.getActivity(), AccountRecordInfoActivity.class);
                    intent.putExtra("accountInfo", accountBean);
                    AccountRecordsFragment.this.launch(intent);
                }
            }
        });
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initEvent() {
        setRefreshEnabled(false);
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public final void loadPage(int i, int flag) {
        ArrayList params = new ArrayList();
        // The page number comes from pageIndex and not from the i parameter, which is unused here;
        // the flag is passed on so requestCallback receives it as its int argument and branches on
        // 201 and 202.
        params.add(new OkHttpUtils.Param("pageNo", "" + this.pageIndex));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        getModelWithFlag("https://api.merchant.example/v1/arrive/arrive-record?", params, ResponseRoot.class, this.requestCallback, this, flag);
    }

    private static Date parseDate(String text, DateFormat format) {
        Date date;
        try {
            // Returns null instead of throwing when the text does not fit the format.
            date = format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    protected static List parseAccounts(String json) {
        // Delegates to JsonUtils to turn the result string into a list of AccountBean.
        return JsonUtils.parseList(json, AccountBean.class);
    }

    // Adds via BigDecimal to avoid floating point drift in money sums
    private static double addAmounts(double d, double amount) {
        // Going through Double.toString keeps the short decimal form: 0.1 plus 0.2 becomes exactly
        // 0.3, where plain double addition gives 0.30000000000000004.
        return new BigDecimal(Double.toString(d)).add(new BigDecimal(Double.toString(amount))).doubleValue();
    }
}
