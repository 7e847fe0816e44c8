/*
 * One paged, pull-to-refresh list of stored-value discounts, filtered by the type given at
 * creation and sent as useStatus. onRefresh resets the inherited page counter to 0 and
 * loadDiscounts fetches 20 items per page. Each success either replaces or appends rows and
 * decides whether more pages exist. The swipe layout and load-more are switched off against each
 * other while a request runs, and both callbacks turn the swipe layout back on. The list reloads
 * on EventBus events and from page 0. Row taps open the add/edit screen for that discount, and the
 * add button opens it blank.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshFragment;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.storedvalue.activity.AddStoredValueDiscountActivity;
import com.velriro.lxq.manager.cash.module.main.storedvalue.adapter.StoredValueDiscountAdapter;
import com.velriro.lxq.manager.cash.module.main.storedvalue.bean.StoredValueDiscountBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//One tab of top-up discounts (type 1 published, 0 invalid), laid out like CouponFragment.
public class StoredValueDiscountFragment extends RefreshFragment {
    /**
     * The type travels in the arguments bundle so it survives the fragment being recreated;
     * onCreate reads it back.
     */
    public static StoredValueDiscountFragment newInstance(int type) {
        StoredValueDiscountFragment fragment = new StoredValueDiscountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    private int type;
    /**
     * Starts as the adapter's backing list. Each response then replaces this field with that
     * page's list, so afterwards it holds the last page, not everything shown.
     */
    private List<StoredValueDiscountBean> discounts = new ArrayList<>();
    private StoredValueDiscountAdapter adapter;
    /**
     * Inflated once in initView and reused for every empty first page.
     */
    private View emptyView2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type keeps its default 0.
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // Registered from onCreate to onDestroy, so events also arrive while the fragment's view
        // is not shown. The unregister below is needed to stop delivery to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it touches the adapter and swipe layout. Any of the three
     * named events, including ones raised from other screens, reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue value) {
        if ("coupon_add".equals(value.getName()) ||
                "coupon_edit".equals(value.getName()) ||
                "coupon_delete".equals(value.getName())) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Turning off load-more during a refresh keeps a scroll-triggered page request from
        // running alongside the page-0 request.
        adapter.setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        // The reset must happen before loadDiscounts, which reads page both to build the request
        // and in its callbacks.
        page = 0;
        loadDiscounts();
    }

    private void loadDiscounts() {
        // useStatus is the fragment's type. The page size of 20 here must match the "fewer than
        // 20" test that detects the last page.
        OkGo.<ResponseRoot<List<StoredValueDiscountBean>>>get("https://shop.example/api/card/store/list-store-discount")
                .tag(this)
                .params("useStatus", type)
                .params("pageNo", page)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<List<StoredValueDiscountBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<StoredValueDiscountBean>>> response) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // The result may be null; the checks below treat null like an empty list.
                        discounts = response.body().getResultObj();
                        if (discounts != null && discounts.size() > 0) {
                            // Page 0 replaces all rows, and later pages append.
                            if (page == 0) {
                                adapter.setNewData(discounts);
                            } else {
                                adapter.addData(discounts);
                            }
                            // A short page is the last one. With 20 rows, page moves on and
                            // load-more stays on. For example, 20 rows then 7 rows leaves page at
                            // 1 and ends loading.
                            if (discounts.size() < 20) {
                                adapter.loadMoreEnd();
                            } else {
                                page++;
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            }
                        } else if (page == 0) {
                            adapter.setNewData(discounts);
                            adapter.setEmptyView(emptyView2);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<StoredValueDiscountBean>>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // On a first-page failure the inherited error view replaces the list. On a
                        // later page the adapter's load-more failure state lets the user retry the
                        // same page, since page was not advanced.
                        if (page == 0) {
                            adapter.setEmptyView(errorView);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Disabling pull-to-refresh during a page load stops a refresh from resetting page while
        // this request is in flight.
        swipeLayout.setEnabled(false);
        swipeLayout.setRefreshing(false);
        loadDiscounts();
    }

    @Override
    public void initView() {
        initEmptyAndErrorViews(recyclerView, swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with the same list object as discounts, which is empty until the
        // first response.
        adapter = new StoredValueDiscountAdapter(discounts);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, AddStoredValueDiscountActivity.class);
                // The editor receives a boolean "type" extra of true and the tapped row's
                // discountNo. The cast is needed because the callback's adapter is raw, and the
                // cast reads from that adapter's current data.
                intent.putExtra("type", true);
                intent.putExtra("discountNo", ((StoredValueDiscountBean) adapter.getData().get(position)).getDiscountNo());
                launchIntent(intent);
            }
        });
        // Inflated against the list's parent with attachToRoot false, so it gets layout params
        // without being added there; the adapter places it.
        emptyView2 = activity.getLayoutInflater().inflate(R.layout.coupon_empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initData() {
        // onRefresh uses adapter and swipeLayout, so initView must already have run when this is
        // called.
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_fragment_main;
    }

    /**
     * Opens the editor with no extras, unlike a row tap, which passes the discount's number.
     */
    @OnClick(R.id.iv_add)
    public void onViewClicked(View view) {
        launchActivity(AddStoredValueDiscountActivity.class);
    }
}
