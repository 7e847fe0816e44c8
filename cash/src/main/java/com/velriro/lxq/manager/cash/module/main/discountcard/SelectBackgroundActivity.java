/*
 * Shows background pictures in a two-column grid and returns the chosen one to the caller. The
 * caller passes the list URL as the "type" extra and, optionally, a preselected BackgroundPicBean
 * as "bean"; without a URL the screen shows a toast and closes. Tapping an item marks it as
 * selected in the adapter. The confirm button returns adapter.getSelected() under "bean" with
 * result code 311, while the back button closes without setting a result.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.discountcard.adapter.SelectBackgroundAdapter;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.BackgroundPicBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * <p>Title:SelectBackgroundActivity </p>
 * <p>Description: 背景图片activity</p>
 */
public class SelectBackgroundActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @Override
    public int getContextResourceId() {
        return R.layout.discount_card_activity_select_background;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_add_discount_card_activity_select_background);
        mTvRight.setText(R.string.confirm);
    }

    private SelectBackgroundAdapter adapter;
    /**
     * Taken from the "type" extra; it is the only source of the request URL.
     */
    private String dataUrl;//获取背景信息的url
    @Override
    public void initData() {
        //创建两列的GridLayoutManager
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        //创建并设置Adapter
        adapter = new SelectBackgroundAdapter();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is kept in the adapter, and the confirm handler reads it back from
                // there.
                SelectBackgroundActivity.this.adapter.setSelected(SelectBackgroundActivity.this.adapter.getItem(position));
            }
        });

        if(getIntent() !=null ){

            if(getIntent().hasExtra("type")){
                dataUrl = getIntent().getStringExtra("type");
            }
            // The instanceof test also rejects a null extra, so a missing bean or one of another
            // type leaves nothing preselected.
            if(getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") instanceof BackgroundPicBean){
                adapter.setSelected((BackgroundPicBean)getIntent().getSerializableExtra("bean"));
            }
        }

        // Checked after the intent is read: an absent or empty URL ends the activity before any
        // request is made.
        if(TextUtils.isEmpty(dataUrl)){

            ToastUtils.showShort("背景图出现未知错误");
            finish();
            // Without this return, loadBackgrounds would still run after finish, with no URL.
            return;
        }

        loadBackgrounds();
    }

    private void loadBackgrounds(){
        // Only onSuccess is handled here; a null body or null resultObj leaves the grid as it was.
        OkGo.<ResponseRoot<List<BackgroundPicBean>>>get(dataUrl)
                .execute(new DialogCallback<ResponseRoot<List<BackgroundPicBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<BackgroundPicBean>>> response) {
                        if (response.body() != null  && response.body().resultObj != null) {
                            showBackgrounds(response.body().resultObj);
                        }
                    }
                });
    }

    private void showBackgrounds(List<BackgroundPicBean> data) {
        if(data !=null){
            adapter.setNewData(data);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // If the user tapped nothing, this is the bean preselected from the intent, if
                // there was one.
                intent.putExtra("bean" , adapter.getSelected());
                // The caller has to check for result code 311 before reading "bean" from the
                // returned intent.
                setResult(311,intent);
                finish();
                break;
        }
    }
}
