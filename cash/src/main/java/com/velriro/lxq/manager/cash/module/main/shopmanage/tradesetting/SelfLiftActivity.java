/*
 * Shows and saves a shop's self-pickup flag with a single switch. The bean from the intent sets
 * the switch, and each toggle posts only the selfGet flag taken from a cloned bean. The saved bean
 * is replaced only when the response carries a resultObj. On an error or an empty result,
 * updateViews puts the switch back to the saved state.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.ShopDetailBean;
import com.velriro.lxq.manager.cash.widget.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class SelfLiftActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sb_delivery)
    SwitchButton mSbDelivery;

    // 当前已保存门店信息
    private ShopDetailBean shopBean;
    // 进行更新操作的门店信息
    private ShopDetailBean pendingShopBean;

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_trade_setting_online_activity_shop_self_lift);
    }

    @Override
    public void initData() {
        // 传入shopBean
        if (getIntent() != null
                && getIntent().hasExtra("bean")
                && getIntent().getSerializableExtra("bean") instanceof ShopDetailBean) {
            shopBean = (ShopDetailBean) getIntent().getSerializableExtra("bean");
            updateViews();
        }
    }

    private void updateViews() {
        if (shopBean != null) {
            // The listener is removed while the saved state is applied, so restoring it sends no
            // request. It is attached only here, so it never runs with a null shopBean.
            mSbDelivery.setOnCheckedChangeListener(null);
            mSbDelivery.setChecked(shopBean.isSelfGet());
            mSbDelivery.setOnCheckedChangeListener(selfGetSwitchListener);
        }
    }

    CompoundButton.OnCheckedChangeListener selfGetSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            try {
                // The clone takes the new flag, so shopBean keeps the last saved value until the
                // request succeeds.
                pendingShopBean = (ShopDetailBean) shopBean.clone();
                pendingShopBean.setSelfGet(isChecked);
                saveSelfGet(pendingShopBean);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    };

    @OnClick(R.id.iv_back)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Only selfGet is sent, as 1 or 0. A success with a resultObj leaves the switch as toggled and
     * adopts the pending bean. An error, or a null body or resultObj, calls updateViews to move
     * the switch back to shopBean.
     */
    private void saveSelfGet(final ShopDetailBean bean) {
        OkGo.<ResponseRoot>post("https://shop-api.example/v1/takeoutset/takeoutset-update")
                .params("selfGet", bean.isSelfGet() ? 1 : 0)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        updateViews();
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        if (response.body() != null && null != response.body().resultObj) {
                            shopBean = bean;
                        } else {
                            updateViews();
                        }
                    }
                });
    }

    @Override
    public int getContextResourceId() {
        return R.layout.trade_setting_activity_self_lift;
    }
}
