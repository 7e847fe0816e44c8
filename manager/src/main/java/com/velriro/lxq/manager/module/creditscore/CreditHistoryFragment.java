/*
 * Shows the shop's credit history as a paged list with pull-to-refresh, built on
 * AbsSwipeRefreshFragment. initData creates the page-state helper and the row adapter, initEvent
 * calls setRefreshEnabled(false), and loadPage is the hook that requests one page of 20 records.
 * The shared callback parses each reply, puts the rows into the adapter, advances the pageIndex
 * field after every non-empty page and marks the footer as having no more once a page comes back
 * short. Request code 201 and 202 take different paths: an empty 201 reply shows the empty page,
 * an empty 202 reply shows a toast.
 */
package com.velriro.lxq.manager.module.creditscore;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

public class CreditHistoryFragment extends AbsSwipeRefreshFragment {

    private ListView listView;
    PageStateHelper pageState;
    AbsCommonAdapter<CreditHistoryBean> adapter = null;

    @Override
    public final int getLayoutId() {
        return R.layout.common_swipe_refreshlayout_listview;
    }

    @Override
    public final void setup() {
    }

    @Override
    public final void initData() {
        // The helper is built around the parent of the refresh layout, so its loading, empty and
        // content states are shown in place of the whole list area.
        pageState = new PageStateHelper((View) swipeRefresh.refreshLayout.getParent(), getActivity());
        pageState.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Tapping the empty view shows loading; setRefreshEnabled starts the refresh, which
                // requests the first page again.
                if (v.getId() == R.id.tv_empty) {
                    setRefreshEnabled(false);
                    pageState.showLoading();
                }
            }
        });

        listView = (ListView) rootView.findViewById(R.id.mListView);
        adapter = new AbsCommonAdapter<CreditHistoryBean>(getActivity(), R.layout.list_item_credit_history) {
            @Override
            public final void convert(ViewHolder holder, CreditHistoryBean bean, int position) {
                TextView type = (TextView) holder.getView(R.id.tv_type, null);
                TextView time = (TextView) holder.getView(R.id.tv_time, null);
                TextView score = (TextView) holder.getView(R.id.tv_score, null);
                type.setText(bean.getRuleName());
                if (!TextUtils.isEmpty(bean.getAddTime())) {
                    // The time is cut at its second colon: "10:30:15" splits into three parts and
                    // is shown as "10:30", while "10:30" has only two parts and is shown
                    // unchanged.
                    String[] strs = bean.getAddTime().split(":");
                    if (strs.length > 2) {
                        time.setText(strs[0] + ":" + strs[1]);
                    } else {
                        time.setText(bean.getAddTime());
                    }
                } else {
                    // An empty or null addTime is shown as a single space.
                    time.setText(" ");
                }
                String getScore = bean.getGetScore();
                // A missing score is shown as zero, and every score gets a "+" prefix, so "5"
                // becomes "+5" and an empty value "+0".
                if (TextUtils.isEmpty(getScore)) {
                    getScore = "0";
                }
                score.setText("+" + getScore);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
    public final void loadPage(int pageIndex, int requestCode) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // The page number comes from the pageIndex field, which the callback increments after each
        // non-empty page, and not from the method's pageIndex argument.
        params.add(new OkHttpUtils.Param("pageNo", this.pageIndex + ""));
        // This size must match the 20 in the list.size() check in the callback; with 45 records,
        // pages come back as 20, 20 and 5, and the short third page sets the footer to no more.
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        getModelWithFlag("https://shopapi.merchant.example/v1/credit/detail?", params, ResponseRoot.class, callback, this, requestCode);
    }

    protected ResponseCallback callback = new ResponseCallback() {
        @Override
        public final void onSuccess(Object data, int requestCode) {
            // A null reply is ignored entirely and the page state is left as it was.
            if (data != null) {
                ResponseRoot root = (ResponseRoot) data;
                stopRefresh();
                if (root != null) {
                    if (root.getResultCode() == 1) {
                        String resultObj = root.getResultObj();
                        if (!TextUtils.isEmpty(resultObj)) {
                            try {
                                List<CreditHistoryBean> list = parseList(resultObj);
                                if (list != null && list.size() > 0) {
                                    pageState.showContent();
                                    // The second argument is false only for request code 201, so
                                    // 201 and other codes reach addData with different flags.
                                    adapter.addData(list, requestCode != 201);
                                    adapter.notifyDataSetChanged();
                                    pageIndex++;
                                    // When the total is an exact multiple of 20, no page is short,
                                    // so the next request comes back empty and, under code 202,
                                    // takes the toast path instead.
                                    if (list.size() < 20) {
                                        swipeRefresh.footer.setNoMore();
                                    }
                                } else {
                                    if (requestCode == 201) {
                                        pageState.showEmpty(getString(R.string.empty_null));
                                    } else if (requestCode == 202) {
                                        swipeRefresh.setLoadFinished(true);
                                        ToastUtils.show(getActivity(), getString(R.string.request_null));
                                    }
                                }
                                // Runs after both the non-empty and the empty branches, passing
                                // the number of rows now held by the adapter.
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception e) {
                                pageState.showEmpty(getString(R.string.request_get_error));
                            }
                        } else {
                            pageState.showEmpty(getString(R.string.empty_null));
                        }
                    } else {
                        // For any result code other than 1, the server's own message is shown in
                        // the empty view.
                        pageState.showEmpty(root.getResultMsg());
                    }
                } else {
                    pageState.showEmpty(getString(R.string.request_net_error));
                }
            }
        }

        @Override
        public final void onFailure(Object data, int requestCode) {
            stopRefresh();
            pageState.showEmpty(getString(R.string.request_net_error));
        }

        @Override
        public final void onError(Object data, int requestCode) {
            stopRefresh();
            pageState.showEmpty(getString(R.string.request_get_error));
        }
    };

    /**
     * Returns a raw List, so the assignment in the callback is an unchecked conversion to
     * List<CreditHistoryBean>.
     */
    protected static List parseList(String jsonString) {
        return JsonUtils.parseList(jsonString, CreditHistoryBean.class);
    }
}
