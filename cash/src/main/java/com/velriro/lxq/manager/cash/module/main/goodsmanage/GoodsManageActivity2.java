/*
 * Lists the shop's goods from the server in a pull-to-refresh list and sends taps on to other
 * screens. onRefresh fetches the list under this activity's tag, then either fills the adapter or
 * shows the empty or error view. initData runs it once, and the event subscriber runs it again
 * when a goods edit, stock change or add is announced. A row tap opens the editor, the row's
 * stock-manage button opens the stock screen, and the scan button asks for camera permission and
 * then starts the scanner with request code 210, whose result is forwarded to the add screen.
 * EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.goodscategory.GoodsCategoryActivity;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.goodsstock.StockManageActivity;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.BaseGoodsInfoBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 商品管理：本店商品列表；点商品编辑，库存进出库；扫码或手动添加商品，管理分类
 */
public class GoodsManageActivity2 extends RefreshActivity implements View.OnClickListener {
    /**
     * Kept as a field so that both network callbacks in onRefresh can stop the refresh spinner.
     */
    private SwipeRefreshLayout swipeLayout;
    /**
     * Shared by the item click listeners, which read rows from it, and by onRefresh, which
     * replaces its data.
     */
    private BaseQuickAdapter<BaseGoodsInfoBean, BaseViewHolder> adapter;

    @Override
    public int getContextResourceId() {
        return R.layout.goods_manage_activity_goods_manage2;
    }

    @Override
    public void initView() {
        setTitle(R.string.goods_manage_title);
        setRightTitle(R.string.goods_manage_goods_cate_title);
        // All four views use this activity as their listener, and onClick tells them apart by view
        // id.
        for (int id : new int[]{R.id.iv_back, R.id.tv_right, R.id.tv_scan_add, R.id.tv_add}) {
            findViewById(id).setOnClickListener(this);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        swipeLayout = findViewById(R.id.swipe_layout);
        setupRecyclerView(recyclerView, swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<BaseGoodsInfoBean, BaseViewHolder>(R.layout.goods_manage_item_goods) {
            @Override
            protected void convert(BaseViewHolder helper, BaseGoodsInfoBean item) {
                // The status shows the in-sale text only when goodsStatus equals "sale", and any
                // other value, null included, shows the taken-down text. Registering
                // tv_stock_manage as a child-click target sends its taps to onItemChildClick
                // instead of onItemClick.
                helper.setText(R.id.tv_name, item.getGoodsName())
                        .setText(R.id.tv_price, "￥" + PriceUtils.formatPrice(item.getSalePrice()))
                        .setText(R.id.tv_stock, getString(R.string.goods_manage_stock_tip, item.getStockNum()))
                        .setText(R.id.tv_status, getString("sale".equals(item.getGoodsStatus()) ? R.string.goods_manage_in_sale : R.string.goods_manage_already_down))
                        .addOnClickListener(R.id.tv_stock_manage);
                GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(item.getGoodsPic()), (ImageView) helper.getView(R.id.iv_pic));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // This reads from the adapter field rather than the listener's parameter, and both
                // refer to the same adapter. The goods number and status go to the editor as named
                // extras.
                BaseGoodsInfoBean goods = adapter.getItem(position);
                goActivity(EditGoodsActivity2.class, new NameValue("goodsNumber", goods.getGoodsNumber()),
                        new NameValue("goodsStatus", goods.getGoodsStatus()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                BaseGoodsInfoBean goods = adapter.getItem(position);
                // The stock count arrives from the server as a string and is converted to an int
                // before being sent to the stock screen.
                goActivity(StockManageActivity.class, new NameValue("goodsNumber", goods.getGoodsNumber()),
                        new NameValue("stock", Integer.parseInt(goods.getStockNum())));
            }
        });
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The request is tagged with this activity, so OkGo can match it to this screen.
        OkGo.<ResponseRoot<List<BaseGoodsInfoBean>>>get("https://shop-api.example/v2/goods/list-data")
                .tag(this)
                .execute(new JsonCallback<ResponseRoot<List<BaseGoodsInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<BaseGoodsInfoBean>>> response) {
                        // The spinner is stopped on both the success and the error path, so a
                        // finished refresh never leaves it running.
                        swipeLayout.setRefreshing(false);
                        // setNewData replaces every row, so a refresh never appends to the old
                        // list.
                        adapter.setNewData(response.body().getResultObj());
                        // The empty view is attached only when the new list has no rows.
                        if (adapter.getData().isEmpty()) {
                            adapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<BaseGoodsInfoBean>>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        // On failure the error view is attached instead of the empty view, and the
                        // base class's onError runs first.
                        adapter.setEmptyView(errorView);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                goActivity(GoodsCategoryActivity.class);
                break;
            case R.id.tv_add:
                goActivity(AddGoodsActivity2.class);
                break;
            case R.id.tv_scan_add:
                requestPermission(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> grantedPermission, boolean all) {
                        // Request code 210 is the value onActivityResult checks. The scanner opens
                        // only after camera permission is granted.
                        goActivityForResult(ScanAddActivity.class, 210);
                    }
                }, Manifest.permission.CAMERA);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫到的条码带到添加商品页
        if (requestCode == 210 && resultCode == RESULT_OK && data != null) {
            // This runs only for request 210 with RESULT_OK and a non-null intent, so backing out
            // of the scanner does nothing. The scanned string from the "result" extra is passed to
            // the add screen as "type".
            goActivity(AddGoodsActivity2.class, new NameValue("type", data.getStringExtra("result")));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any event can reach event(), and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue value) {
        // Only these three names trigger a reload, and any other tagged value is ignored.
        if ("goods_handle".equals(value.getName()) || "goods_stock".equals(value.getName()) || "goods_add".equals(value.getName())) {
            onRefresh();
        }
    }
}
