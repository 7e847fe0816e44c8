/*
 * Shows and edits the shop's own-delivery settings: an on/off switch plus the fee, minimum order,
 * free-delivery threshold and delivery range. The SettingDetailBean comes in as the "bean" extra
 * and refreshViews renders it. Toggling the switch posts the merSend flag, and on result code 1
 * the cloned mPendingSetting becomes mSettingDetail. Both the switch and the settings row need a
 * stored shop latitude and longitude; without them a dialog leads to the location permission check
 * and then to ShopAddressMapActivity. The other values are edited in SetCityDistributionActivity,
 * and the bean it returns replaces mSettingDetail.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.shopsettings.ShopAddressMapActivity;
import com.velriro.lxq.manager.module.takeoutsettings.bean.SettingDetailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CityDistributionActivity extends AbsAppCompatActivity implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.tv_range)
    TextView mTvRange;
    @BindView(R.id.tv_send_fee)
    TextView mTvSendFee;
    @BindView(R.id.tv_begin_fee)
    TextView mTvBeginFee;
    @BindView(R.id.tv_free_fee)
    TextView mTvFreeFee;
    @BindView(R.id.sb_distribution)
    SwitchButton mSbDistribution;

    private SettingDetailBean mSettingDetail;
    private SettingDetailBean mPendingSetting;

    /**
     * The last location prompt that was built, kept so that onDestroy can dismiss it if it is
     * still showing.
     */
    private MessageDialog mDialog;
    @Override
    public int getLayoutId() {
        return R.layout.trade_setting_activity_city_distribution;
    }

    @Override
    public void initView() {
        new TitleBar(this, getString(R.string.str_trade_setting_online_activity_shop_distribution));
    }

    @Override
    public void initData() {
        // The @BindView fields stay null until this runs, and refreshViews depends on them.
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initEvent() {
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") instanceof SettingDetailBean) {
            mSettingDetail = (SettingDetailBean) getIntent().getSerializableExtra("bean");
            refreshViews();
        }
    }

    /**
     * Fills every view from mSettingDetail, or shows fixed defaults when there is none. An empty
     * send fee or minimum order shows as 0元 and an empty free limit shows as 未设置; any other value
     * gets 元 appended.
     */
    private void refreshViews() {
        if (mSettingDetail != null) {
            // The listener is detached so that setting the switch from the model does not post an
            // update.
            mSbDistribution.setOnCheckedChangeListener(null);
            mSbDistribution.setChecked(mSettingDetail.isMerSend());
            mSbDistribution.setOnCheckedChangeListener(mCheckedListener);
            mTvSendFee.setText(TextUtils.isEmpty(mSettingDetail.getSendFee())?"0元":mSettingDetail.getSendFee()+"元");
            mTvBeginFee.setText(TextUtils.isEmpty(mSettingDetail.getBeginOrderMoney())?"0元":mSettingDetail.getBeginOrderMoney()+"元");
            mTvFreeFee.setText(TextUtils.isEmpty(mSettingDetail.getFreeLimit())?"未设置":mSettingDetail.getFreeLimit()+"元");
            // The two arrays are read in parallel. The send range is matched against the type
            // values, and the name at the same index is shown. For example, if valArray[2] equals
            // getSendRange(), strName becomes strArray[2]; with no match it stays 全城.
            String[] strArray = getResources().getStringArray(R.array.str_array_distribution_area_name);
            String[] valArray = getResources().getStringArray(R.array.str_array_distribution_area_type);
            String strName = "全城";
            for (int i=0;i<valArray.length;i++){
                if (valArray[i].equals(mSettingDetail.getSendRange())){
                    strName = strArray[i];
                    break;
                }
            }
            mTvRange.setText(strName);
        }else{
            mTvSendFee.setText("0元");
            mTvBeginFee.setText("0元");
            mTvFreeFee.setText("未设置");
            mTvRange.setText("全城");
        }
    }

    CompoundButton.OnCheckedChangeListener mCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
            // The switch can only be changed once the shop has stored coordinates; an empty
            // latitude or longitude blocks the request.
            AccountHelper.init();
            String latitude = AccountHelper.getShopLatitude(CityDistributionActivity.this);
            AccountHelper.init();
            String longitude = AccountHelper.getShopLongitude(CityDistributionActivity.this);
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                mSbDistribution.setOnCheckedChangeListener(null);
                // The switch has already flipped on screen, so it is set back to !isChecked. The
                // listener is detached during this so the call does not re-enter this method.
                mSbDistribution.setChecked(!isChecked);
                mSbDistribution.setOnCheckedChangeListener(mCheckedListener);
                MessageDialog.Builder builder = new MessageDialog.Builder(CityDistributionActivity.this);
                builder.title = "您当前店铺地址未进行定位";
                builder.message = "须进行地址定位后，才可开启该服务";
                // create() builds the prompt. The positive button starts the location permission
                // flow and the negative button only dismisses it.
                mDialog = builder
                        .setPositiveButton("去定位", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getLocationPerm();
                            }
                        }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
            } else {
                try {
                    // A clone keeps mSettingDetail at the server-confirmed value until the
                    // response accepts the change. Only merSend is posted, as "1" or "0".
                    mPendingSetting = (SettingDetailBean) mSettingDetail.clone();
                    mPendingSetting.setMerSend(isChecked);
                    showLoading(null);
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    params.add(new OkHttpUtils.Param("merSend",
                            mPendingSetting.isMerSend()?"1":"0"));
                    postModel("https://api.store-backend.example/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, mResponseCallback, CityDistributionActivity.this);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private ResponseCallback mResponseCallback = new ResponseCallback() {
        @Override
        public void onFinish(Object model, int requestId) {
            super.onFinish(model, requestId);
            // Runs after each request and puts the switch and labels back in line with
            // mSettingDetail, so a toggle the server did not accept goes back.
            refreshViews();
        }

        @Override
        public void onSuccess(Object model, int requestId) {
            super.onSuccess(model, requestId);
            if (model != null && ((ResponseRoot) model).getResultCode() == 1) {
                mSettingDetail = mPendingSetting;
                refreshViews();
            }
        }
    };

    @OnClick({R.id.ll_set_distribution})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_set_distribution:
                AccountHelper.init();
                String latitude = AccountHelper.getShopLatitude(CityDistributionActivity.this);
                AccountHelper.init();
                String longitude = AccountHelper.getShopLongitude(CityDistributionActivity.this);
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    MessageDialog.Builder builder = new MessageDialog.Builder(CityDistributionActivity.this);
                    builder.title = "您当前店铺地址未进行定位";
                    builder.message = "须进行地址定位后，才可开启该服务";
                    mDialog = builder
                            .setPositiveButton("去定位", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    getLocationPerm();
                                }
                            }).setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                } else {
                    // With coordinates present, the current bean goes to
                    // SetCityDistributionActivity under request code 0, and its result comes back
                    // in onActivityResult.
                    openActivityForResult(SetCityDistributionActivity.class, 0, new IntentExtra("bean", mSettingDetail));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked: any returned intent that carries a
        // SettingDetailBean under "bean" replaces mSettingDetail.
        if (data != null && data.hasExtra("bean") && data.getSerializableExtra("bean") instanceof SettingDetailBean) {
            mSettingDetail = (SettingDetailBean) data.getSerializableExtra("bean");
            refreshViews();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only the location request code is handled here. EasyPermissions checks whether a denied
        // permission is set to never ask again, and if so it uses the nag text to send the user to
        // settings.
        if (requestCode == 107) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_location_deny_nag), list);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs again the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the map screen when coarse location is already granted. Otherwise it asks for the
     * permission under request code 107, the same code as the annotation, so a grant brings
     * control back here.
     */
    @AfterPermissionGranted(107)
    private void getLocationPerm() {
        String perm = android.Manifest.permission.ACCESS_COARSE_LOCATION;
        if (EasyPermissions.hasPermissions(this, perm)) {
            openActivity(ShopAddressMapActivity.class);
        } else {    //没权限
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_location), 107, perm);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a prompt that is still showing so it is not left attached to the destroyed
        // activity.
        if (mDialog!=null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
}
