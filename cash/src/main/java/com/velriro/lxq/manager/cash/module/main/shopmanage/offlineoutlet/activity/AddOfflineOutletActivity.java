/*
 * Form for adding or editing an offline outlet. Only the name and phone are editable. The address
 * fields and siteCode are read from the launching intent and posted unchanged, together with the
 * name and phone, to the save endpoint. type only chooses the title, and a successful save closes
 * the screen.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.offlineoutlet.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 添加/编辑线下门店：名称和电话在此填写，地址由地址确认页带回（type 1、2为添加，3、4为编辑）
 */
public class AddOfflineOutletActivity extends BaseActivity {
    /**
     * Each key is copied from the intent into the request under the same name. An extra missing
     * from the intent is passed as the null that getStringExtra returns for it.
     */
    private static final String[] ADDRESS_KEYS = {"address", "provinceCode", "provinceName", "cityCode", "cityName",
            "areaCode", "areaName", "townCode", "townName", "longitude", "latitude"};
    private EditText edtName;
    private EditText edtTel;
    private int type;

    @Override
    public int getContextResourceId() {
        return R.layout.shop_manage_activity_add_offline_outlet;
    }

    @Override
    public void initView() {
        edtName = findViewById(R.id.edt_name);
        edtTel = findViewById(R.id.edt_phone);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra defaults to 1, which gives the add title. Any value of 3 or more gives
        // the edit title.
        type = getIntent().getIntExtra("type", 1);
        setTitle(type >= 3 ? R.string.offline_outlet_edit : R.string.offline_outlet_add);
        edtName.setText(getIntent().getStringExtra("siteName"));
        edtTel.setText(getIntent().getStringExtra("siteTel"));
        ((TextView) findViewById(R.id.tv_address)).setText(getIntent().getStringExtra("provinceName") + getIntent().getStringExtra("cityName")
                + getIntent().getStringExtra("areaName") + getIntent().getStringExtra("address"));
    }

    private void save() {
        String name = edtName.getText().toString().trim();
        // Only the name is required. The phone may be empty after trimming and is still sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.offline_outlet_name_hint);
            return;
        }
        HttpParams params = new HttpParams();
        for (String key : ADDRESS_KEYS) {
            params.put(key, getIntent().getStringExtra(key));
        }
        // Comes straight from the intent, so it is null when the launcher gave no siteCode.
        params.put("siteCode", getIntent().getStringExtra("siteCode"));
        params.put("siteName", name);
        params.put("siteTel", edtTel.getText().toString().trim());
        OkGo.<ResponseRoot>post("https://shopapi.example/api/goods/site/save-shop-site").tag(this).params(params)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Finishes without calling setResult. If the request fails, the screen
                        // stays open with the entered text.
                        finish();
                    }
                });
    }
}
