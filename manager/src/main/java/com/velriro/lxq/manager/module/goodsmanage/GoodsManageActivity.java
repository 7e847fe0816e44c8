/*
 * Shows a paged, filterable list of goods from a sale-data endpoint and links out to the scan,
 * category, add and detail screens. Most reloads go through onRefresh, which sets pageNo to 0
 * before requestGoodsList builds the query from the search box, the scanned barcode, the category
 * and the values held in filterPanel. Load-more calls the same builder with the current pageNo.
 * requestCallback replaces the adapter data on page 0 and appends it on later pages, and it
 * advances pageNo only after a full page of 20. Click handlers, results for request codes 410 and
 * 411, and EventBus goods_* messages change this state and reload the list.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.goodsmanage.adapter.GoodsManageAdapter;
import com.velriro.lxq.manager.module.goodsmanage.bean.GoodsManageBean;
import com.velriro.lxq.manager.module.goodsmanage.goodscategory.GoodsCategoryActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class GoodsManageActivity extends AbsAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.edt_search)
    ClearEditText edtSearch;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.ll_sell_status)
    LinearLayout llSellStatus;
    @BindView(R.id.tv_sell_out_soon)
    TextView tvSellOutSoon;
    @BindView(R.id.tv_sell_out_soon_tip)
    TextView tvSellOutSoonTip;
    @BindView(R.id.tv_sell_out)
    TextView tvSellOut;
    @BindView(R.id.tv_sell_out_tip)
    TextView tvSellOutTip;
    @BindView(R.id.tv_hot_sell)
    TextView tvHotSell;
    @BindView(R.id.tv_unsalable)
    TextView tvUnsalable;
    @BindView(R.id.v_sale_day7)
    View vSaleDay7;
    @BindView(R.id.tv_sale_day7)
    TextView tvSaleDay7;
    @BindView(R.id.v_sale_day30)
    View vSaleDay30;
    @BindView(R.id.tv_sale_day30)
    TextView tvSaleDay30;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_recommend_goods)
    TextView tvRecommendGoods;
    @BindView(R.id.tv_normal_goods)
    TextView tvNormalGoods;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.screen_empty_view)
    View screenEmptyView;
    @BindView(R.id.ll_hot_sell_tip)
    LinearLayout llHotSellTip;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_in_sale)
    TextView tvInSale;
    @BindView(R.id.tv_already_down)
    TextView tvAlreadyDown;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Holds the current filter choices: queryType, innerType, recommend and goodsStatus.
     * requestGoodsList reads them on every request, so a change made here takes effect on the next
     * reload.
     */
    private FilterPanel filterPanel;
    protected View emptyView;
    protected View errorView;
    /**
     * Bound to goodsList in initData. Later pages reach it through setNewData on page 0 and
     * addData on later pages.
     */
    GoodsManageAdapter adapter;
    /**
     * True only when the next request should send the scanned barCode. It is set by a scan result
     * and cleared by a typed search, a category pick, an event reload, or after the not-found
     * dialog has been shown.
     */
    boolean isBarCodeSearch = false;
    /**
     * Copy of filterPanel.recommend taken when the request is built: 1 means recommended, 0 means
     * normal, and -1 means no filter, in which case the parameter is left out.
     */
    private int isRecommend;
    /**
     * Copy of filterPanel.queryType taken when the request is built. onSuccess stamps it onto each
     * returned item, so items carry the query type of the request that loaded them.
     */
    private int saleType;
    private String goodsStatus;
    private List<GoodsManageBean.GoodsListBean> goodsList = new ArrayList<>();
    /**
     * Zero-based index of the next page to request. onRefresh sets it to 0, and onSuccess advances
     * it only after a full page. The callbacks also use it to tell a first load (0) from a
     * load-more.
     */
    private int pageNo;
    /**
     * Last code returned by the scan screen (request 410). It is sent only while isBarCodeSearch
     * is true, and it is passed on to the add screen from the not-found dialog.
     */
    String barCode = "";
    /**
     * Category filter from GoodsCategoryActivity. -1 means no category, and in that case the
     * cateId parameter is left out of the request.
     */
    private int cateId = -1;

    /**
     * 初始化布局
     */
    @Override
    public final int getLayoutId() {
        return R.layout.goods_manage_activity_main;
    }

    /**
     * 初始化空间
     */
    @Override
    public final void initView() {

    }

    /**
     * 初始化数据
     */
    @Override
    public final void initData() {
        // Must run first: it fills every @BindView field that the rest of this method reads.
        ButterKnife.bind(this);
        filterPanel = new FilterPanel();
        filterPanel.context = context;
        filterPanel.goodsNumView = tvGoodNum;
        filterPanel.sellOutSoonView = tvSellOutSoon;
        filterPanel.sellOutSoonTipView = tvSellOutSoonTip;
        filterPanel.sellOutView = tvSellOut;
        filterPanel.sellOutTipView = tvSellOutTip;
        filterPanel.hotSellView = tvHotSell;
        filterPanel.unsalableView = tvUnsalable;
        filterPanel.saleDay7Line = vSaleDay7;
        filterPanel.saleDay7View = tvSaleDay7;
        filterPanel.saleDay30Line = vSaleDay30;
        filterPanel.saleDay30View = tvSaleDay30;
        filterPanel.filterView = tvFilter;
        filterPanel.recommendView = tvRecommendGoods;
        filterPanel.normalView = tvNormalGoods;
        filterPanel.inSaleView = tvInSale;
        filterPanel.alreadyDownView = tvAlreadyDown;
        // Start with no filters. queryType 0 sends no queryType, innerType 7 is the 7-day window
        // used for hot or unsalable queries, recommend -1 and an empty goodsStatus send nothing.
        filterPanel.queryType = 0;
        filterPanel.innerType = 7;
        filterPanel.recommend = -1;
        filterPanel.goodsStatus = "";
        filterPanel.contentLayout = llContent;
        filterPanel.addView = ivAdd;
        filterPanel.filterLayout = llFilter;
        filterPanel.hotSellTipLayout = llHotSellTip;
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.theme));
        swipeLayout.setOnRefreshListener(this);//触发下拉刷新事件
        swipeLayout.setProgressViewEndTarget(false, 200); //设置下拉动画的终点位置
        // The empty and error views are inflated against the recycler's parent only for layout
        // params; the adapter shows them. A tap on either one reloads from page 0.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsManageActivity.this.onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsManageActivity.this.onRefresh();
            }
        });
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsManageActivity.this.onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsManageActivity.this.onRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter and goodsList begin as the same empty list, so nothing shows until the first
        // response arrives.
        adapter = new GoodsManageAdapter(goodsList, this);
        recyclerView.setAdapter(adapter);
        // Reads the tapped item from the adapter's accumulated data, so positions on appended
        // pages resolve correctly. It opens the detail screen keyed by goodsNumber with request
        // code 413.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsNumber", GoodsManageActivity.this.adapter.getData().get(position).getGoodsNumber());
                launchForResult(intent, 413);
            }
        });
        // Ties load-more to this recycler. When the user scrolls near the end, the adapter calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED covers an Enter key that arrives with no IME action. In
                // that case event is non-null, and only its ACTION_DOWN is handled, so one key
                // press (down plus up) reloads once.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    // A typed search replaces any barcode search, so the barcode parameter is
                    // dropped from this request.
                    isBarCodeSearch = false;
                    KeyboardUtils.getInstance(context).hideSoftInput(edtSearch);

                    GoodsManageActivity.this.onRefresh();
                }
                // Returning false leaves the default editor handling in place.
                return false;
            }
        });
    }

    /**
     * 初始化监听器
     */
    @Override
    public final void initListener() {

    }

    /**
     * 网络请求
     */
    @Override
    public final void initEvent() {
        // First load of the list once the view is ready; it goes through onRefresh so pageNo
        // starts at 0.
        onRefresh();
    }

    /**
     * Shared by every list request. Each path stops the refresh spinner and re-enables swipe,
     * which onLoadMoreRequested disabled. Failures on a later page report loadMoreFail, while a
     * failed first page keeps whatever the adapter already holds.
     */
    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public final void onSuccess(Object object, int reqCode) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                // Only resultCode 1 counts as success. An empty resultObj, a body that fails to
                // parse, or any other code falls through to loadMoreFail when pageNo is not 0.
                if (responseRoot != null && responseRoot.getResultCode() == 1) {
                    String resultObj = responseRoot.getResultObj();
                    if (TextUtils.isEmpty(resultObj)) {
                        if (pageNo != 0) adapter.loadMoreFail();
                        return;
                    }
                    GoodsManageBean goodsManageBean = JsonUtils.fromJson(resultObj, GoodsManageBean.class);
                    if (goodsManageBean != null) {
                        // The total goods count fills both the count label and the sell-out tip.
                        tvGoodNum.setText(getString(R.string.goods_manage_goods_num, goodsManageBean.getGoodsCount()));
                        tvSellOutTip.setText(getString(R.string.goods_manage_sell_out_tip, goodsManageBean.getGoodsCount()));
                        List<GoodsManageBean.GoodsListBean> goodsListBeans = goodsManageBean.getGoodsList();
                        // goodsList is pointed at this page's list only. Earlier pages live in the
                        // adapter, not here.
                        goodsList = goodsListBeans;
                        if (goodsList != null && goodsList.size() > 0) {
                            for (GoodsManageBean.GoodsListBean goodsItem : goodsList
                                    ) {
                                goodsItem.setSaleType(saleType);
                            }
                            // 20 matches the pageSize sent in requestGoodsList. A shorter page
                            // means the server has no more data, so load-more is ended without
                            // advancing pageNo. For example, with 45 goods, page 0 returns 20 and
                            // pageNo becomes 1, page 1 returns 20 and pageNo becomes 2, and page 2
                            // returns 5, which are appended before loading ends.
                            if (goodsList.size() < 20) {
                                if (pageNo == 0) {
                                    adapter.setNewData(goodsList);
                                } else {
                                    adapter.addData(goodsList);
                                }
                                adapter.loadMoreEnd();
                            } else {
                                if (pageNo == 0) {
                                    adapter.setNewData(goodsList);
                                } else {
                                    adapter.addData(goodsList);

                                }
                                // Only a full page moves pageNo forward, so the next load-more
                                // asks for the following page. Load-more is enabled again here
                                // because onRefresh turned it off.
                                pageNo++;
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            }
                        } else {
                            // No items. On the first page the list is cleared and the empty view
                            // shown. On a later page this only means the last page was exactly 20
                            // long, so loading just ends.
                            if (pageNo == 0) {
                                adapter.setNewData(goodsList);
                                adapter.setEmptyView(emptyView);
                                // A scan that matched nothing offers to create the goods.
                                // Confirming opens AddGoodsActivity with the scanned barCode under
                                // request code 412.
                                if (isBarCodeSearch) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(GoodsManageActivity.this, R.style.AlertDialog);
                                    final AlertDialog dialog = builder.create();
                                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_btn_2, null);
                                    dialog.setView(dialogView);
                                    TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
                                    title.setText(R.string.goods_manage_not_query_to);
                                    dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {// 确定按钮

                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(GoodsManageActivity.this, AddGoodsActivity.class);
                                            intent.putExtra("barCode", barCode);
                                            launchForResult(intent, 412);
                                        }
                                    });
                                    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {// 取消按钮
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                    Window dialogWindow = dialog.getWindow();
                                    DisplayMetrics d = ScreenUtils.getScreenMetrics(context);
                                    // The dialog takes 80% of the screen width, for example 864 px
                                    // on a 1080 px wide screen, and its height wraps the content.
                                    dialogWindow.setLayout((int) (d.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // Cleared so that a later pull-to-refresh or load-more does
                                    // not resend the barcode or show this dialog again.
                                    isBarCodeSearch = false;
                                } else {
                                    // With no search text, an empty result only shows the empty
                                    // view. With text, a one-button "not found" dialog is shown as
                                    // well.
                                    if (TextUtils.isEmpty(edtSearch.getText().toString())) {

                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsManageActivity.this, R.style.AlertDialog);
                                        final AlertDialog dialog = builder.create();
                                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_btn_1, null);
                                        dialog.setView(dialogView);
                                        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
                                        TextView confirm = (TextView) dialogView.findViewById(R.id.tv_ok);
                                        title.setText(R.string.goods_manage_not_found_goods);
                                        confirm.setText(R.string.close);
                                        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {// 确定按钮
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                        Window dialogWindow = dialog.getWindow();
                                        DisplayMetrics d = ScreenUtils.getScreenMetrics(context);
                                        dialogWindow.setLayout((int) (d.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                                    }
                                }
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    } else if (pageNo != 0) {
                        adapter.loadMoreFail();
                    }
                } else if (pageNo != 0) {
                    adapter.loadMoreFail();
                }

            } else if (pageNo != 0) {
                adapter.loadMoreFail();
            }

        }

        @Override
        public final void onFailure(Object object, int reqCode) {
            // Network failure and error are handled the same way: stop refreshing, set the empty
            // view that the adapter shows when it has no data, and mark a load-more page as failed
            // so the user can retry it.
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            adapter.setEmptyView(emptyView);
            if (pageNo != 0) adapter.loadMoreFail();
        }

        @Override
        public final void onError(Object object, int reqCode) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            adapter.setEmptyView(emptyView);
            if (pageNo != 0) adapter.loadMoreFail();
        }
    };

    /**
     * Builds the query for page pageNo. Optional filters are sent only when set: barCode during a
     * barcode search, cateId when not -1, queryType when not 0, innerType only for queryType 3 or
     * 4, and isRecommend when not -1. The search text is trimmed, and an empty box sends an empty
     * searchName.
     */
    private void requestGoodsList() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", pageNo + ""));
        // This page size must stay equal to the 20 used in onSuccess to detect the last page.
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        params.add(new OkHttpUtils.Param("searchName", TextUtils.isEmpty(edtSearch.getText()) ? "" : edtSearch.getText().toString().trim()));
        if (isBarCodeSearch) {
            params.add(new OkHttpUtils.Param("barCode", barCode));
        }
        if (cateId != -1) {
            params.add(new OkHttpUtils.Param("cateId", cateId + ""));
        }
        // The filter values are copied into fields when the request is built, so onSuccess stamps
        // items with the saleType this request actually used.
        saleType = filterPanel.queryType;
        if (saleType != 0) {
            params.add(new OkHttpUtils.Param("queryType", saleType + ""));
            if (saleType == 3 || saleType == 4) {
                params.add(new OkHttpUtils.Param("innerType", filterPanel.innerType + ""));
            }
        }
        isRecommend = filterPanel.recommend;
        if (-1 != isRecommend) {
            params.add(new OkHttpUtils.Param("isRecommend", isRecommend + ""));
        }
        goodsStatus = filterPanel.goodsStatus;
        if ("" != goodsStatus) {
            params.add(new OkHttpUtils.Param("goodsStatus", goodsStatus));
        }
        // Sends the request with the parameters built above. The response or failure arrives in
        // requestCallback.
        getModel("https://api.shop.example/v1/goods/list-sale-data?", params, ResponseRoot.class, requestCallback, this);
    }

    @Override
    public void onRefresh() {
        // 下拉刷新禁用上拉加载
        adapter.setEnableLoadMore(false);
        // Resetting pageNo to 0 makes onSuccess replace the adapter data instead of appending to
        // it.
        swipeLayout.setRefreshing(true);
        pageNo = 0;
        requestGoodsList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe is disabled during a load-more so a pull-to-refresh cannot reset pageNo while the
        // page is in flight; requestCallback re-enables it. pageNo is not changed here because the
        // previous full page already advanced it.
        swipeLayout.setEnabled(false);
        swipeLayout.setRefreshing(false);
        requestGoodsList();
    }

    @OnClick({R.id.iv_scan, R.id.tv_sell_out_soon, R.id.tv_sell_out, R.id.tv_hot_sell, R.id.tv_unsalable, R.id.tv_filter, R.id.tv_recommend_goods, R.id.tv_normal_goods, R.id.tv_clear, R.id.tv_confirm, R.id.rl_sale_day7, R.id.rl_sale_day30, R.id.iv_add, R.id.screen_empty_view, R.id.tv_right, R.id.iv_back, R.id.tv_in_sale, R.id.tv_already_down})
    public void onViewClicked(View view) {
        // Sale-type chips (sell-out soon 1, sell out 2, hot 3, unsalable 4) work as toggles:
        // tapping the active one returns queryType to 0, and each reloads at once. Status,
        // recommend and clear only change filterPanel, and their values are sent with the next
        // request, for example the one tv_confirm starts.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Category pick; its cateId comes back in onActivityResult under request code 411.
                launchForResult(new Intent(context, GoodsCategoryActivity.class), 411);
                break;
            //扫码
            case R.id.iv_scan:
                toScan();
                break;
            //即将缺货
            case R.id.tv_sell_out_soon:
                filterPanel.resetSortViews();
                if (filterPanel.queryType == 1) {
                    filterPanel.queryType = 0;
                    filterPanel.unhighlight(filterPanel.sellOutSoonView);
                } else {
                    filterPanel.queryType = 1;
                    filterPanel.resetTypeViews();
                    filterPanel.highlight(filterPanel.sellOutSoonView);
                }
                filterPanel.applyQueryType(filterPanel.queryType);
                onRefresh();
                break;
            //已经缺货
            case R.id.tv_sell_out:
                filterPanel.resetSortViews();
                if (filterPanel.queryType == 2) {
                    filterPanel.queryType = 0;
                    filterPanel.unhighlight(filterPanel.sellOutView);
                } else {
                    filterPanel.queryType = 2;
                    filterPanel.resetTypeViews();
                    filterPanel.highlight(filterPanel.sellOutView);
                }
                filterPanel.applyQueryType(filterPanel.queryType);
                onRefresh();
                break;
            //热销
            case R.id.tv_hot_sell:
                filterPanel.resetSortViews();
                if (filterPanel.queryType == 3) {
                    filterPanel.queryType = 0;
                    filterPanel.unhighlight(filterPanel.hotSellView);
                } else {
                    // Choosing hot or unsalable always restarts at the 7-day window, and innerType
                    // is sent only for these two query types.
                    filterPanel.queryType = 3;
                    filterPanel.resetTypeViews();
                    filterPanel.highlight(filterPanel.hotSellView);
                    filterPanel.innerType = 7;
                    filterPanel.selectSaleDay(filterPanel.saleDay7View, filterPanel.saleDay7Line);
                    filterPanel.deselectSaleDay(filterPanel.saleDay30View, filterPanel.saleDay30Line);
                }
                filterPanel.applyQueryType(filterPanel.queryType);
                onRefresh();
                break;
            //滞销
            case R.id.tv_unsalable:
                filterPanel.resetSortViews();
                if (filterPanel.queryType == 4) {
                    filterPanel.queryType = 0;
                    filterPanel.unhighlight(filterPanel.unsalableView);
                } else {
                    filterPanel.queryType = 4;
                    filterPanel.resetTypeViews();
                    filterPanel.highlight(filterPanel.unsalableView);
                    filterPanel.innerType = 7;
                    filterPanel.selectSaleDay(filterPanel.saleDay7View, filterPanel.saleDay7Line);
                    filterPanel.deselectSaleDay(filterPanel.saleDay30View, filterPanel.saleDay30Line);
                }
                filterPanel.applyQueryType(filterPanel.queryType);
                onRefresh();
                break;
            //在售
            case R.id.tv_in_sale:
                filterPanel.resetStatusViews();
                // Toggles goodsStatus between "sale" and none. The status views are reset first,
                // so only the newly chosen chip can stay highlighted.
                if (filterPanel.goodsStatus == ("sale")) {
                    filterPanel.goodsStatus = ("");
                } else {
                    filterPanel.highlight(filterPanel.inSaleView);
                    filterPanel.goodsStatus = "sale";
                }
                break;
            //已下架
            case R.id.tv_already_down:
                filterPanel.resetStatusViews();
                if (filterPanel.goodsStatus == ("stock")) {
                    filterPanel.goodsStatus = ("");
                } else {
                    filterPanel.highlight(filterPanel.alreadyDownView);
                    filterPanel.goodsStatus = "stock";
                }
                break;
            case R.id.tv_filter:
                // A second tap while the panel is open runs resetSortViews. Opening the panel
                // hides the list content and the add button.
                if (llFilter.getVisibility() == View.VISIBLE) {
                    filterPanel.resetSortViews();
                } else {
                    filterPanel.filterLayout.setVisibility(View.VISIBLE);
                    filterPanel.contentLayout.setVisibility(View.GONE);
                    filterPanel.addView.setVisibility(View.GONE);
                    filterPanel.showPanel();
                }
                break;
            case R.id.screen_empty_view:
                filterPanel.resetSortViews();
                break;
            case R.id.rl_sale_day7:
                // The window changes only when a different one is picked, but the list reloads
                // either way.
                if (filterPanel.innerType != 7) {
                    filterPanel.innerType = 7;
                    filterPanel.selectSaleDay(filterPanel.saleDay7View, filterPanel.saleDay7Line);
                    filterPanel.deselectSaleDay(filterPanel.saleDay30View, filterPanel.saleDay30Line);
                }
                onRefresh();
                break;
            case R.id.rl_sale_day30:
                if (filterPanel.innerType != 30) {
                    filterPanel.innerType = 30;
                    filterPanel.selectSaleDay(filterPanel.saleDay30View, filterPanel.saleDay30Line);
                    filterPanel.deselectSaleDay(filterPanel.saleDay7View, filterPanel.saleDay7Line);
                }
                onRefresh();
                break;
            case R.id.tv_recommend_goods:
                filterPanel.resetQuantityViews();
                // recommend holds 1 for recommended, 0 for normal or -1 for none, and tapping the
                // active choice again clears it.
                if (filterPanel.recommend == 1) {
                    filterPanel.recommend = -1;
                } else {
                    filterPanel.highlight(filterPanel.recommendView);
                    filterPanel.recommend = 1;
                }
                break;
            case R.id.tv_normal_goods:
                filterPanel.resetQuantityViews();
                if (filterPanel.recommend == 0) {
                    filterPanel.recommend = -1;
                } else {
                    filterPanel.highlight(filterPanel.normalView);
                    if (filterPanel.recommend != 0) {
                        filterPanel.recommend = 0;
                    }
                }
                break;
            // Clears recommend and status without reloading; the cleared values apply to the next
            // request.
            case R.id.tv_clear:
                filterPanel.resetQuantityViews();
                filterPanel.resetStatusViews();
                if (filterPanel.recommend != -1) {
                    filterPanel.recommend = -1;
                }
                if (filterPanel.goodsStatus != "") {
                    filterPanel.goodsStatus = "";
                }
                break;
            case R.id.tv_confirm:
                filterPanel.resetSortViews();
                onRefresh();
                break;
            case R.id.iv_add:
                openActivityForResult(AddGoodsActivity.class, 412);
                break;
        }
    }

    /**
     * EasyPermissions calls this method again after request 101 is granted, so the scanner opens
     * without any work in onPermissionsGranted.
     */
    @AfterPermissionGranted(101)
    private void toScan() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // The scanner returns its code under request 410, and onActivityResult reads it from
            // the "result" extra.
            openActivityForResult(ScanAddActivity.class, 410);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_camera), 101, Manifest.permission.CAMERA);
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        // For the camera request, EasyPermissions checks whether the denial is permanent and, if
        // so, shows the given message.
        if (requestCode == 101) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_camera_deny_nag), perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and run @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only scan (410) and category (411) results are acted on here. A cancelled result, a null
        // Intent, or any other request code leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 410:
                    if (data != null) {
                        barCode = data.getStringExtra("result");
                        isBarCodeSearch = true;
                        // A barcode search drops any category so that the scan is not narrowed by
                        // it.
                        cateId = -1;
                        onRefresh();
                    }
                    break;
                case 411:
                    if (data != null) {
                        isBarCodeSearch = false;
                        // A category pick ends any barcode search. If the extra is missing, cateId
                        // falls back to -1, which means no category.
                        cateId = data.getIntExtra("cateId", -1);
                        onRefresh();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscriber alive exactly as
        // long as the activity. EventBus accepts the registration because event below carries
        // @Subscribe.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
        // Each goods change tag reloads page 0 directly rather than through onRefresh, so no
        // spinner is shown and load-more is not disabled first. Other tags are ignored.
        switch (eventMessage.tag) {
            case "goods_add":
            case "goods_edit":
            case "goods_delete":
            case "goods_stock":
            case "goods_status":
                isBarCodeSearch=false;
                pageNo=0;
                requestGoodsList();
                break;
        }
    }
}
