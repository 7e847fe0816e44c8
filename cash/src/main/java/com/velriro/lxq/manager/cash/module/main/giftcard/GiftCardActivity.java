/*
 * Shows the gift coupon list. initData attaches the adapter and fetches the first page over HTTP
 * into it. Tapping a row opens the detail screen with that item's gift number, the right title
 * opens the add screen, and add, edit or delete events posted on EventBus trigger a fresh fetch.
 * Registration in onCreate and unregistration in onDestroy bound the time when events are
 * received.
 */
package com.velriro.lxq.manager.cash.module.main.giftcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.giftcard.adapter.GiftCardAdapter;
import com.velriro.lxq.manager.cash.module.main.giftcard.bean.GiftCardDetailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼品券列表，右上角新建
 */
public class GiftCardActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GiftCardAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching unregister in onDestroy keeps EventBus from holding this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.gift_card_activity_main;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_gift_card_activity_title);
        setRightTitle(R.string.str_add_gift_card_activity_title);
    }

    @Override
    public void initData() {
        // The adapter must exist before loadData runs, because the success callback writes into
        // it.
        adapter = new GiftCardAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The gift number is passed with the name "type", and the detail screen has to
                // read that same name.
                goActivity(GiftCardDetailActivity.class, new NameValue("type", adapter.getItem(position).getGiftNumber()));
            }
        });
        loadData();
    }

    private void loadData() {
        // Always asks for page 0 with 20 items, so at most the first 20 coupons are listed and no
        // further pages are loaded.
        OkGo.<ResponseRoot<List<GiftCardDetailBean>>>get("https://api.shop.example/v1/ticket/gift/list-data")
                .params("pageNo", "0")
                .params("pageSize", "20")
                .execute(new DialogCallback<ResponseRoot<List<GiftCardDetailBean>>>(this, false) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<GiftCardDetailBean>>> response) {
                        // On a null body the current list stays unchanged.
                        if (response.body() != null) {
                            adapter.setNewData(response.body().resultObj);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread, so the refetch and adapter update happen where views may be
     * touched; any other event name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue value) {
        if ("coupon_add".equals(value.getName()) || "coupon_edit".equals(value.getName())
                || "coupon_delete".equals(value.getName())) {
            loadData();
        }
    }

    /**
     * Both ids match the listeners wired in the binding class; any other id falls through the
     * empty default.
     */
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                goActivity(AddGiftCardActivity.class);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no further event reaches this activity during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
