/*
 * Pages through a gift check history from a remote list endpoint and shows it in a ListView
 * grouped under date headers. loadPage asks for one page of 20 records. requestCallback parses the
 * JSON result, merges it into the adapter, rebuilds dateCounts from the whole adapter list and
 * advances pageIndex. The adapter's convert reads dateCounts and the previous row to decide
 * whether a row shows its date header and what total that header carries, so dateCounts is rebuilt
 * before notifyDataSetChanged. Tapping a row opens CheckoutGiftDetailActivity with that row's
 * bean.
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
import com.velriro.lxq.manager.module.checkout.CheckoutGiftDetailActivity;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutGiftBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckoutGiftFragment extends AbsSwipeRefreshFragment {

    /**
     * Read from the "type" argument in onCreate; newInstance stores 2, and a missing bundle or key
     * leaves 0.
     */
    private int pageType; //页面类型

    PageStateHelper stateLayout;
    private ListView listView;

    private List<CheckoutGiftBean> gifts;

    AbsCommonAdapter<CheckoutGiftBean> adapter;
    /**
     * Maps a date prefix (the check time up to its first space) to a record count; onSuccess
     * rebuilds it and convert reads it for each header total.
     */
    HashMap<String,Integer> dateCounts;

    public static CheckoutGiftFragment newInstance() {
        CheckoutGiftFragment fragment = new CheckoutGiftFragment();
        Bundle args = new Bundle();
        args.putInt("type",2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        pageType = 0;
        if (bundle != null){
            pageType = bundle.getInt("type",0);
        }
    }

    @Override
    public final void loadPage(int curPage, int actionType) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", curPage + ""));
        // Keep this 20 in step with the check in onSuccess that hides load-more when a page comes
        // back shorter.
        params.add(new OkHttpUtils.Param("pageSize",20 + ""));
        getModelWithFlag("https://api.store.example/v1/ticket/gift-check-cancel-history-list?",params, ResponseRoot.class,requestCallback,this,actionType);
    }
    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int action) {
            if (object != null) {
                ResponseRoot root = (ResponseRoot) object;
                stopRefresh();
                if (root != null) {
                    if (root.getResultCode() == 1) {
                        String obj = root.getResultObj();
                        if (!TextUtils.isEmpty(obj)) {
                            try {
                                gifts = JsonUtils.parseList(obj, CheckoutGiftBean.class);
                                if (gifts != null && gifts.size() > 0) {
                                    stateLayout.showContent();
                                    // Passes false when action is 201 and true for any other
                                    // value; the counting below then walks the adapter's full
                                    // list, not just this page.
                                    adapter.addData(gifts,action != 201);
                                    List<CheckoutGiftBean> datas = adapter.getDatas();

                                    // 统计每个日期下的记录条数
                                    int currentCount = 0;
                                    // A fresh map on each non-empty page, so rows from earlier
                                    // pages are recounted rather than added twice.
                                    dateCounts = new HashMap<>();
                                    // Counts runs of consecutive rows sharing a date and stores
                                    // the running length. Example with dates A, A, B: i=0 puts
                                    // A→1, i=1 matches A so A→2, i=2 differs so B→1. A date that
                                    // reappears after another restarts at 1 and replaces its
                                    // earlier value.
                                    for (int i = 0; i < datas.size(); i++) {
                                        // A row that throws here, such as one whose null time
                                        // fails on contains, is skipped and currentCount carries
                                        // over unchanged.
                                        try {
                                            String currentTime = "";
                                            String preTime = "";
                                            String check = "";
                                            // A time without a space is used whole; otherwise "day
                                            // time" yields "day".
                                            if (!datas.get(i).getCheckTime().contains(" ")){
                                                currentTime = datas.get(i).getCheckTime();
                                            }else {
                                                currentTime = datas.get(i).getCheckTime().split(" ")[0];
                                            }

                                            // On the first row check stays "", and the i == 0
                                            // branch starts the count at 1.
                                            if (i - 1 >= 0) {
                                                check = datas.get(i - 1).getCheckTime();
                                            }
                                            if (check.contains(" ")){
                                                preTime = check.split(" ")[0];
                                            }else {
                                                preTime = check;
                                            }
                                            if (i == 0){
                                                currentCount ++;
                                                dateCounts.put(currentTime,currentCount);
                                            }else {
                                                if (currentTime.equals(preTime)){
                                                    currentCount ++;
                                                    dateCounts.put(currentTime,currentCount);
                                                }else {
                                                    currentCount = 1;
                                                    dateCounts.put(currentTime,currentCount);
                                                }
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                    // Advanced only when rows arrived, so an empty reply leaves
                                    // the page number where it was.
                                    pageIndex++;

                                    //如果数据量达不到20条，取消上拉加载更多
                                    if (gifts.size() < 20){
                                        swipeRefresh.loadMoreView.hide();
                                    }

                                } else {
                                    // An empty list shows the empty message for 201, flags no more
                                    // data and toasts for 202, and does nothing for other action
                                    // values.
                                    if (action == 201) {
                                        stateLayout.showMessage(getString(R.string.empty_null));
                                    } else if (action == 202) {
                                        swipeRefresh.setNoMoreData(true);
                                        ToastUtils.show(appContext,getString(R.string.request_null));
                                    }
                                }
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception e) {
                                stateLayout.showError();
                                stateLayout.showMessage(getString(R.string.request_get_error));
                            }
                        } else {
                            stateLayout.showError();
                            stateLayout.showMessage(getString(R.string.empty_null));
                        }
                    }else {
                        stateLayout.showError();
                        stateLayout.showMessage(root.getResultMsg());
                    }
                }else {
                    stateLayout.showError();
                    stateLayout.showMessage(getString(R.string.request_net_error));
                }
            }
        }

        @Override
        public void onFailure(Object object, int action) {
            stopRefresh();
            stateLayout.showMessage(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object object, int action) {
            stopRefresh();
            stateLayout.showMessage(getString(R.string.request_get_error));
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_checkout;
    }

    @Override
    public final void initData() {
        // Dereferences swipeRefresh.contentView, so the swipe layout must already exist when
        // initData runs.
        stateLayout = new PageStateHelper((View)swipeRefresh.contentView.getParent(),getActivity());
        stateLayout.setOnRetryClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_empty) {
                    setRefreshEnabled(false);
                    stateLayout.showLoading();
                }
            }
        });
        listView = (ListView) rootView.findViewById(R.id.mListView);
        // convert binds one row from the previous row in getDatas() and the totals in dateCounts,
        // so both must describe the same list.
        adapter = new AbsCommonAdapter<CheckoutGiftBean>(getActivity(),R.layout.listview_checkout) {
            @Override
            public void convert(ViewHolder vh, CheckoutGiftBean obj, int i) {
                LinearLayout llTitle = vh.getView(R.id.ll_title, null);
                TextView tvDate = vh.getView(R.id.tv_date, null);
                TextView tvTotal = vh.getView(R.id.tv_total, null);
                TextView tvName = vh.getView(R.id.tv_name, null);
                TextView tvValue = vh.getView(R.id.tv_value, null);
                TextView tvTime = vh.getView(R.id.tv_time, null);
                TextView tvPerson = vh.getView(R.id.tv_checkout_person, null);
                TextView tvUnit = vh.getView(R.id.tv_unit, null);

                tvValue.setVisibility(View.GONE);
                // Stays "" if the time lookup throws, and then the header visibility is not set in
                // this call, so a reused row view keeps its earlier visibility.
                String currentTime = "";
                try {
                    if (!obj.getCheckTime().contains(" ")){
                        currentTime = obj.getCheckTime();
                    }else {
                        currentTime = obj.getCheckTime().split(" ")[0];
                    }
                    String preTime = "";
                    String check = "";
                    // Compares only with the previous row, matching how the counting loop builds
                    // runs. Rows A, A, B show headers on rows 0 and 2.
                    if (i - 1 >= 0) {
                        check = getDatas().get(i - 1).getCheckTime();
                    }
                    if (check.contains(" ")){
                        preTime = check.split(" ")[0];
                    }else {
                        preTime = check;
                    }

                    // 同一日期只在第一条显示标题
                    if (i == 0) {
                        llTitle.setVisibility(View.VISIBLE);
                    } else if (currentTime.equals(preTime)){
                        llTitle.setVisibility(View.GONE);
                    }else {
                        llTitle.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                tvDate.setText(currentTime);
                // Shows the value stored for this date, which is the length of that date's last
                // run.
                tvTotal.setText(dateCounts.get(currentTime)+"");
                tvUnit.setText("笔");

                tvName.setText(obj.getGiftName());
                tvTime.setText(obj.getCheckTime());
                tvPerson.setText(TextUtils.isEmpty(obj.getChecker())?"":obj.getChecker());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(hostActivity, CheckoutGiftDetailActivity.class);
                // Sends the tapped bean under "bean"; the cast needs CheckoutGiftBean to be
                // Serializable, and position indexes getDatas() directly.
                intent.putExtra("bean",(Serializable) adapter.getDatas().get(position));
                launch(intent);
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
}
