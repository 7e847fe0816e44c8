/*
 * Collects coordinates and a typed address, then opens ShopAddressConfirmActivity with both as
 * extras. The coordinates come from the device's last known location when an enabled provider has
 * one. Otherwise they come from the intent extras, and if either of those is empty, from
 * ShopManager. The confirm button needs coordinates but lets an empty address through.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.config.ShopManager;

/**
 * 门店定位：取手机当前位置（没有时用门店已存的经纬度），填写位置后到地址确认页
 */
public class ShopAddressMapActivity extends BaseActivity {
    private EditText edtAddress;
    private TextView tvLocation;
    private String longitude;
    private String latitude;

    @Override
    public int getContextResourceId() {
        return R.layout.shop_manage_activity_shop_address_map;
    }

    @Override
    public void initView() {
        setTitle(R.string.shop_info_address);
        edtAddress = findViewById(R.id.edt_address);
        tvLocation = findViewById(R.id.tv_location);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = edtAddress.getText().toString().trim();
                // Only the coordinates are checked here; an empty address still passes on.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    ToastUtils.showShort(R.string.shop_address_no_location);
                    return;
                }
                goActivity(ShopAddressConfirmActivity.class, new NameValue("longitude", longitude),
                        new NameValue("latitude", latitude), new NameValue("address", address));
            }
        });
    }

    @Override
    public void initData() {
        // Extras are read first, but a device fix overrides them. For example, with no fix and
        // extras longitude "120.1" and latitude null, both values are replaced by the ones stored
        // in ShopManager.
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        edtAddress.setText(getIntent().getStringExtra("address"));
        Location location = lastLocation();
        if (location != null) {
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
        } else if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            longitude = ShopManager.getInstance().getLongitude();
            latitude = ShopManager.getInstance().getLatitude();
        }
        // The label stays empty when no longitude was found from any source.
        tvLocation.setText(TextUtils.isEmpty(longitude) ? "" : getString(R.string.shop_address_location, longitude, latitude));
    }

    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers. The first non-null fix in that
            // order wins, with no check of its age or accuracy.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
}
