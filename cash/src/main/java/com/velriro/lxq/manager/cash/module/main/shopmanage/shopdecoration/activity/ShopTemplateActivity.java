/*
 * Shows the shop's header background and its list of goods-page templates, each loaded by its own
 * GET request from initData. Tapping a template opens GoodsTemplateActivity with that template.
 * The change-background button opens ChangeShopBGActivity for request code 1 with the current
 * header's type, code and picture path, and an OK result there reloads the header. The template
 * list also reloads when a TaggedValue named "goods_template" is posted on EventBus. The
 * subscription spans onCreate to onDestroy.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.bean.ShopHeaderBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.bean.TemplateBean;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 店铺装修：店铺头部背景（进入更换背景）和商品页模板列表（进入模板预览和使用）
 */
public class ShopTemplateActivity extends BaseActivity {
    private ImageView ivBg;
    /**
     * Null until loadHeader gets a result; while it is null the change-background button does
     * nothing.
     */
    private ShopHeaderBean header;
    private BaseQuickAdapter<TemplateBean, BaseViewHolder> adapter;

    @Override
    public int getContextResourceId() {
        return R.layout.shop_manage_activity_shop_template;
    }

    @Override
    public void initView() {
        setTitle(R.string.shop_template_title);
        ivBg = findViewById(R.id.iv_bg);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the template title and a status label that is visible only for templates
        // whose usingFlag is set.
        adapter = new BaseQuickAdapter<TemplateBean, BaseViewHolder>(R.layout.shop_manage_item_template) {
            @Override
            protected void convert(BaseViewHolder helper, TemplateBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.getView(R.id.tv_status).setVisibility(item.isUsingFlag() ? View.VISIBLE : View.GONE);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Reads the item from the adapter field rather than the callback's parameter; both
                // refer to the same adapter.
                goActivity(GoodsTemplateActivity.class, new NameValue("bean", adapter.getItem(position)));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_change_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers a tap before the header request returns, and the case where the server
                // returned no header.
                if (header != null) {
                    goActivityForResult(ChangeShopBGActivity.class, 1, new NameValue("backgType", header.getBackgType()),
                            new NameValue("picCode", header.getPicCode()),
                            new NameValue("picUrl", StringBuilderUtils.getPicPath(header.getPicPath())));
                }
            }
        });
    }

    @Override
    public void initData() {
        loadHeader();
        loadTemplates();
    }

    private void loadHeader() {
        // Tagged with this activity so OkGo can cancel the request by that tag.
        OkGo.<ResponseRoot<ShopHeaderBean>>get("https://shopapi.example/v1/shophead/get-shop-info").tag(this)
                .execute(new JsonCallback<ResponseRoot<ShopHeaderBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<ShopHeaderBean>> response) {
                        // A null result also overwrites header, which disables the change button
                        // while the old image stays on screen.
                        header = response.body().getResultObj();
                        if (header != null) {
                            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(header.getPicPath()), ivBg);
                        }
                    }
                });
    }

    private void loadTemplates() {
        OkGo.<ResponseRoot<List<TemplateBean>>>get("https://shopapi.example/api/shopstyle/list-page-template").tag(this)
                .params("templateType", "goods")
                .execute(new JsonCallback<ResponseRoot<List<TemplateBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<TemplateBean>>> response) {
                        // setNewData replaces the whole list, so a reload after an event shows the
                        // server's current templates and usingFlag values.
                        adapter.setNewData(response.body().getResultObj());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK triggers a reload; a cancelled background change leaves
        // the header untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadHeader();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue event) {
        // TaggedValue events with any other name are ignored.
        if ("goods_template".equals(event.getName())) {
            loadTemplates();
        }
    }
}
