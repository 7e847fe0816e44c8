/*
 * Shows a paged history of checked vouchers in a swipe-refresh ListView, grouped by check date.
 * loadPage asks for 20 rows at a time, and requestCallback parses the JSON into
 * CheckoutDiscountBean objects, hands them to the adapter and rebuilds dateCounts over every
 * loaded row. The adapter's convert uses the previous row and dateCounts to show a date header
 * with a row count only where a new date starts. stateHelper and adapter are created in initData,
 * and the callback uses both, so a response must not be handled before initData has run.
 */
package com.velriro.lxq.manager.module.checkout.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshFragment;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.checkout.CheckoutDiscountDetailActivity;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutDiscountBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckoutDiscountFragment extends AbsSwipeRefreshFragment {
    private ListView listView;
    /**
     * Holds every loaded row; convert reads it to compare each row with the one before it.
     */
    AbsCommonAdapter<CheckoutDiscountBean> adapter;
    /**
     * Only the most recently parsed page, used to tell a short page from a full one.
     */
    private List<CheckoutDiscountBean> discountList;
    PageStateHelper stateHelper;
    private int pageType;
    /**
     * Maps a date (checkTime up to the first space) to the length of the latest run of adjacent
     * rows with that date. A date that appears in two separate runs keeps only the later run's
     * count: dates A,A,B,A end as A=1, B=1.
     */
    HashMap<String, Integer> dateCounts;


    public static CheckoutDiscountFragment newInstance() {
        CheckoutDiscountFragment fragment = new CheckoutDiscountFragment();
        Bundle args = new Bundle();
        // The factory always sets "type" to 1, which onCreate reads into pageType.
        args.putInt("type", 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // pageType stays 0 when there are no arguments or no "type" key.
        pageType = 0;
        if (arguments != null) {
            pageType = arguments.getInt("type", 0);
        }
    }

    @Override
    public void loadPage(int pageIndex, final int action) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", String.valueOf(pageIndex)));
        params.add(new OkHttpUtils.Param("pageSize", "20"));

        getModelWithFlag("https://shopapi.example/v1/ticket/voucher-check-cancel-history-list?", params, ResponseRoot.class, requestCallback, this, action);
    }

    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object state, int flag) {
            if (state != null) {
                ResponseRoot res = (ResponseRoot) state;
                // Refresh is stopped only when a non-null state arrives.
                stopRefresh();
                if (res != null) {
                    // A result code of 1 means success; any other code shows the server's
                    // resultMsg as the tip.
                    if (res.getResultCode() == 1) {
                        String s = res.getResultObj();
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                discountList = JsonUtils.parseArray(s, CheckoutDiscountBean.class);
                                if (discountList != null && discountList.size() > 0) {
                                    stateHelper.hideTip();
                                    // The second argument is false only for flag 201 and true for
                                    // any other flag.
                                    adapter.addData(discountList, flag != 201);
                                    dateCounts = new HashMap<>();

                                    // Counts are recomputed over all loaded rows, not just the new
                                    // page, so a date run can span pages: two rows of one date at
                                    // the end of page 1 and one at the start of page 2 give a
                                    // count of 3.
                                    List<CheckoutDiscountBean> data = adapter.getDatas();
                                    // count consecutive items sharing the same check date
                                    int size = 0;
                                    for (int i = 0; i < data.size(); i++) {
                                        try {
                                            String date0 = "";
                                            String date1 = "";
                                            // A null checkTime throws here, and the catch below
                                            // skips that row without changing the running size.
                                            if (!data.get(i).getCheckTime().contains(" ")) {
                                                date0 = data.get(i).getCheckTime();
                                            } else {
                                                date0 = data.get(i).getCheckTime().split(" ")[0];
                                            }

                                            // The first row has no previous row, so date1 is
                                            // empty.
                                            if ((i - 1) >= 0) {
                                                date1 = data.get(i - 1).getCheckTime();
                                            } else {
                                                date1 = "";
                                            }

                                            if (date1.contains(" ")) {
                                                date1 = date1.split(" ")[0];
                                            }


                                            // size is the length of the current run of equal
                                            // dates. It grows while each date matches the previous
                                            // one and resets to 1 when the date changes. Dates
                                            // A,A,B therefore store A=2 and then B=1.
                                            if (i == 0) {
                                                size++;
                                                dateCounts.put(date0, size);
                                            } else {
                                                if (date0.equals(date1)) {
                                                    size++;
                                                    dateCounts.put(date0, size);
                                                } else {
                                                    size = 1;
                                                    dateCounts.put(date0, size);
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                    adapter.notifyDataSetChanged();
                                    // Advances the pageIndex field, not the loadPage parameter,
                                    // which is out of scope in this callback.
                                    pageIndex++;
                                    // A page shorter than the requested 20 rows is taken as the
                                    // last one, so the footer shows that there is no more data.
                                    if (discountList.size() < 20) {
                                        swipeRefresh.loadMoreFooter.showNoMore();
                                    }
                                } else {
                                    // For an empty page, flag 201 shows the empty tip and flag 202
                                    // marks no more data and shows a toast. Any other flag changes
                                    // nothing.
                                    if (flag == 201) {
                                        stateHelper.showTip(getString(R.string.empty_null));
                                    } else if (flag == 202) {
                                        swipeRefresh.setNoMore(true);
                                        ToastUtils.show(appContext, getString(R.string.request_null));
                                    }
                                }
                                // Runs after both non-empty and empty pages, using the total row
                                // count.
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception e) {
                                // Reached when parsing or the adapter update throws; the error
                                // state replaces any content.
                                stateHelper.showErrorState();
                                stateHelper.showTip(getString(R.string.request_get_error));
                            }
                        } else {
                            stateHelper.showErrorState();
                            stateHelper.showTip(getString(R.string.empty_null));
                        }
                    } else {
                        stateHelper.showErrorState();
                        stateHelper.showTip(res.getResultMsg());
                    }
                } else {
                    stateHelper.showErrorState();
                    stateHelper.showTip(getString(R.string.request_net_error));
                }
            }
        }

        @Override
        public void onNetworkError(Object state, int flag) {
            // Network and other failures only stop the refresh and show a tip; rows already loaded
            // stay in the adapter.
            stopRefresh();
            stateHelper.showTip(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object state, int flag) {
            stopRefresh();
            stateHelper.showTip(getString(R.string.request_get_error));
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_checkout;
    }

    @Override
    public void initData() {
        // The state helper wraps the parent of the swipe content view, so its tips and loading
        // state cover the list area.
        stateHelper = new PageStateHelper((View) swipeRefresh.contentView.getParent(), getActivity());
        stateHelper.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only clicks on the empty view react: they turn pull-to-refresh off and show the
                // loading state.
                if (view.getId() == R.id.tv_empty) {
                    setRefreshEnabled(false);
                    stateHelper.showLoading();
                }
            }
        });
        listView = (ListView) rootView.findViewById(R.id.mListView);
        adapter = new AbsCommonAdapter<CheckoutDiscountBean>(getActivity(), R.layout.listview_checkout) {
            @Override
            public void convert(ViewHolder holder, CheckoutDiscountBean item, int position) {
                LinearLayout ll_title = (LinearLayout) holder.getView(R.id.ll_title, null);
                TextView tv_date = (TextView) holder.getView(R.id.tv_date, null);
                TextView tv_total = (TextView) holder.getView(R.id.tv_total, null);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name, null);
                TextView tv_value = (TextView) holder.getView(R.id.tv_value, null);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time, null);
                TextView tv_operator = (TextView) holder.getView(R.id.tv_checkout_person, null);
                TextView tv_per_unit = (TextView) holder.getView(R.id.tv_unit, null);

                // The value view is always hidden in this list.
                tv_value.setVisibility(View.GONE);

                // show the date header only on the first item of each date
                String date0 = "";
                // The first row always shows the header. A later row shows it only when its date
                // differs from the previous row's date, and both outcomes are set so a reused row
                // view does not keep an old header state.
                try {
                    if (!item.getCheckTime().contains(" ")) {
                        date0 = item.getCheckTime();
                    } else {
                        date0 = item.getCheckTime().split(" ")[0];
                    }

                    String date1 = "";
                    if ((position - 1) >= 0) {
                        date1 = adapter.getDatas().get(position - 1).getCheckTime();
                    } else {
                        date1 = "";
                    }

                    if (date1.contains(" ")) {
                        date1 = date1.split(" ")[0];
                    }


                    if (position == 0) {
                        ll_title.setVisibility(View.VISIBLE);
                    } else {
                        if (date0.equals(date1)) {
                            ll_title.setVisibility(View.GONE);
                        } else {
                            ll_title.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // If checkTime is null, date0 stays empty and the header visibility is left
                    // unchanged.
                    e.printStackTrace();
                }


                String date = date0;
                tv_date.setText(date);
                // The header count comes from dateCounts. A date with no entry displays "null",
                // because String.valueOf receives a null Integer.
                tv_total.setText(String.valueOf(dateCounts.get(date)));
                tv_per_unit.setText("笔");
                // For example, a par value of 10 with a use limit of 100 shows "¥10（满100元）".
                tv_name.setText("¥" + item.getParValue() + "（满" + item.getUseLimit() + "元）");
                tv_time.setText(item.getCheckTime());
                // A null or empty checker shows blank text.
                tv_operator.setText(TextUtils.isEmpty(item.getChecker()) ? "" : item.getChecker());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(hostActivity, CheckoutDiscountDetailActivity.class);
                // The list has no header views, so the click position i indexes the adapter data
                // directly. The tapped bean is passed as a Serializable extra named "bean".
                intent.putExtra("bean", (Serializable) adapter.getDatas().get(i));
                launch(intent);
            }
        });
    }


    @Override
    public void initListener() {
    }

    @Override
    public void initEvent() {
        // The list starts with pull-to-refresh turned off, even though isRefreshEnabled returns
        // true.
        setRefreshEnabled(false);
    }
}
