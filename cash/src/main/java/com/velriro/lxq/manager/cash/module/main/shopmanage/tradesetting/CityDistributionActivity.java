/*
 * Shows and edits a shop's own-delivery settings: the ShopDetailBean from the intent fills the
 * switch and the fee, minimum-order, free-threshold and range labels. Toggling the switch posts
 * only the merSend flag. Both the switch and the settings row first check that the shop has a
 * longitude and a latitude; without them a dialog offers to request coarse location permission and
 * open the map screen. The saved bean is replaced only after a successful response or when the
 * detail screen returns a bean, and each replacement is followed by updateViews so the screen
 * matches it.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.PermissionHelper;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo.ShopAddressMapActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.ShopDetailBean;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.velriro.lxq.manager.cash.widget.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class CityDistributionActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sb_distribution)
    SwitchButton mSbDistribution;
    @BindView(R.id.tv_send_fee)
    TextView mTvSendFee;
    @BindView(R.id.tv_begin_fee)
    TextView mTvBeginFee;
    @BindView(R.id.tv_free_fee)
    TextView mTvFreeFee;
    @BindView(R.id.tv_range)
    TextView mTvRange;

    // 当前已保存门店信息
    private ShopDetailBean shopBean;
    // 进行更新操作的门店信息
    private ShopDetailBean pendingShopBean;

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_trade_setting_online_activity_shop_distribution);
    }

    @Override
    public void initData() {
        // The bean is read only when the extra is a ShopDetailBean; otherwise shopBean stays null,
        // updateViews is skipped and the switch listener is never attached, so toggling sends
        // nothing.
        if (getIntent() != null
                && getIntent().hasExtra("bean")
                && getIntent().getSerializableExtra("bean") instanceof ShopDetailBean) {
            shopBean = (ShopDetailBean) getIntent().getSerializableExtra("bean");
            updateViews();
        }
    }

    private void updateViews() {
        if (shopBean != null) {
            // The listener is detached while the saved state is applied, so restoring it never
            // fires a save. This is also where the listener is first attached, so it only ever
            // runs with a non-null shopBean.
            mSbDistribution.setOnCheckedChangeListener(null);
            mSbDistribution.setChecked(shopBean.isMerSend());
            mSbDistribution.setOnCheckedChangeListener(distributionSwitchListener);
            // TextUtils.isEmpty covers both null and empty: a send fee of "5" shows "5元" and an
            // empty one shows "0元". An empty free limit shows "未设置" rather than an amount.
            mTvSendFee.setText(TextUtils.isEmpty(shopBean.getSendFee()) ? "0元" : shopBean.getSendFee() + "元");
            mTvBeginFee.setText(TextUtils.isEmpty(shopBean.getBeginOrderMoney()) ? "0元" : shopBean.getBeginOrderMoney() + "元");
            mTvFreeFee.setText(TextUtils.isEmpty(shopBean.getFreeLimit()) ? "未设置" : shopBean.getFreeLimit() + "元");
            String distributionRange = "全城";
            String[] distributionRangeName = getResources().getStringArray(R.array.str_array_distribution_area_name);
            String[] distributionRangeType = getResources().getStringArray(R.array.str_array_distribution_area_type);
            // The two arrays are matched by index: if the send range equals the type at index 2,
            // the name at index 2 is shown. With no match, including a null range, the label stays
            // "全城", so the name array must be at least as long as the type array.
            for (int i = 0; i < distributionRangeType.length; i++) {
                if (distributionRangeType[i].equals(shopBean.getSendRange())) {
                    distributionRange = distributionRangeName[i];
                    break;
                }
            }
            mTvRange.setText(distributionRange);
        } else {
            mTvSendFee.setText("0元");
            mTvBeginFee.setText("0元");
            mTvFreeFee.setText("未设置");
            mTvRange.setText("全城");
        }
    }

    CompoundButton.OnCheckedChangeListener distributionSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            String longitude = ShopManager.getInstance().getLongitude();
            String latitude = ShopManager.getInstance().getLatitude();
            // Without stored coordinates the toggle is undone. The listener is removed while the
            // switch is set back, because otherwise the reversal would call this listener again.
            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                mSbDistribution.setOnCheckedChangeListener(null);
                mSbDistribution.setChecked(!isChecked);
                mSbDistribution.setOnCheckedChangeListener(distributionSwitchListener);
                // The dialog is kept in a field so onDestroy can dismiss it. Only a granted
                // location permission leads on to the map screen.
                dialog = new SimpleAlertDialog.Builder(CityDistributionActivity.this)
                        .setTitle("您当前店铺地址未进行定位")
                        .setMessage("须进行地址定位后，才可开启该服务")
                        .setPositiveButton("去定位", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                requestLocationPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
            } else {
                try {
                    // The clone carries the new flag, so shopBean keeps the last saved state while
                    // the request runs; saveDistribution adopts the clone only on success.
                    pendingShopBean = (ShopDetailBean) shopBean.clone();
                    pendingShopBean.setMerSend(isChecked);
                    saveDistribution(pendingShopBean);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.ll_set_distribution})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_set_distribution:
                String longitude = ShopManager.getInstance().getLongitude();
                String latitude = ShopManager.getInstance().getLatitude();
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    dialog = new SimpleAlertDialog.Builder(CityDistributionActivity.this)
                            .setTitle("您当前店铺地址未进行定位")
                            .setMessage("须进行地址定位后，才可开启该服务")
                            .setPositiveButton("去定位", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    requestLocationPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                } else {
                    // The detail screen gets request code 0 and the saved bean, and its result
                    // comes back through onActivityResult.
                    goActivityForResult(SetCityDistributionActivity.class, 0, new NameValue("bean", shopBean));
                }
                break;
        }
    }

    /**
     * Only merSend is sent, as 1 or 0. On error, updateViews resets the switch from the unchanged
     * shopBean. On a success with a resultObj, the pending bean becomes the saved one. A success
     * whose body or resultObj is null changes neither shopBean nor the views.
     */
    private void saveDistribution(final ShopDetailBean bean) {
        OkGo.<ResponseRoot>post("https://shop-api.example/v1/takeoutset/takeoutset-update")
                .params("merSend", bean.isMerSend() ? 1 : 0)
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
                            updateViews();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked: any returned intent that holds a
        // ShopDetailBean under "bean" replaces the saved bean. A result with no data changes
        // nothing.
        if (data != null && data.hasExtra("bean")
                && data.getSerializableExtra("bean") instanceof ShopDetailBean) {
            shopBean = (ShopDetailBean) data.getSerializableExtra("bean");
            updateViews();
        }
    }

    /**
     * A grant opens the map screen with no extras. A denial passes the denied list and the
     * permanent flag to PermissionHelper.
     */
    private void requestLocationPermission(String... permissions) {
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> list, boolean isAll) {
                goActivity(ShopAddressMapActivity.class);
            }

            @Override
            public void onDenied(List list, boolean isPermanentDenied) {
                PermissionHelper.dispatchPermissionResult(this, list, isPermanentDenied);
            }

        }, permissions);
    }

    /**
     * Holds the most recent location dialog from either entry point. A later dialog overwrites it,
     * so onDestroy can only dismiss the latest.
     */
    private SimpleAlertDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public int getContextResourceId() {
        return R.layout.trade_setting_activity_city_distribution;
    }
}
