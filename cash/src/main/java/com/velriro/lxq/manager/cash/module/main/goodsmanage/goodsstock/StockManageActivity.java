/*
 * Builds the stock screen for one product: two tabs hold a stock in and a stock out StockFragment,
 * and a list below shows that product's stock log records fetched from the server. The product
 * number and starting count come from the launching Intent and go to both fragments, while the log
 * request fills the adapter that initView creates.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.goodsstock;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.TabEntity;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.StockHistoryItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存管理：入库、出库两个标签页，下方是该商品的库存记录
 */
public class StockManageActivity extends BaseActivity {
    private GoodsStockAdapter adapter;
    private String goodsNumber;

    @Override
    public int getContextResourceId() {
        return R.layout.goods_manage_activity_stock_manage;
    }

    @Override
    public void initView() {
        setTitle(R.string.goods_manage_stock_in_out);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data, so the list stays empty until the stock log request in initData
        // succeeds.
        adapter = new GoodsStockAdapter(null, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        goodsNumber = getIntent().getStringExtra("goodsNumber");
        // Defaults to 0 when the Intent has no "stock" extra; each fragment then keeps and updates
        // its own copy of this count.
        int stock = getIntent().getIntExtra("stock", 0);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(StockFragment.newInstance(goodsNumber, stock, "stockIn"));
        fragments.add(StockFragment.newInstance(goodsNumber, stock, "stockOut"));
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(getString(R.string.goods_manage_goods_stock_in), 0, 0));
        tabs.add(new TabEntity(getString(R.string.goods_manage_goods_stock_out), 0, 0));
        ((CommonTabLayout) findViewById(R.id.tablayout)).setTabData(tabs, this, R.id.fl_stock, fragments);
        OkGo.<ResponseRoot<List<StockHistoryItemBean>>>get("https://shopapi.example/v1/stocklog/list-stocklog")
                .tag(this)
                .params("goodsNumber", goodsNumber)
                .execute(new JsonCallback<ResponseRoot<List<StockHistoryItemBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<StockHistoryItemBean>>> response) {
                        // Replaces the list with the returned records; only success is handled
                        // here, so after a failed request the list stays as it was.
                        adapter.setNewData(response.body().getResultObj());
                    }
                });
    }
}
