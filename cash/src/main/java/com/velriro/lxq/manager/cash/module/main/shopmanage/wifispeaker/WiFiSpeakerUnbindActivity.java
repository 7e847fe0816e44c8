/*
 * Binds a speaker to the current shop from a serial number the user types in. The input is checked
 * locally before the request goes out. The request sends the channel, the serial and the shop
 * alias, and success shows a toast and closes the screen.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.wifispeaker;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.shopmanage.SpeakerSettingsActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 未绑定云音箱：输入音箱底部的设备号进行绑定
 */
public class WiFiSpeakerUnbindActivity extends BaseActivity {
    private EditText edtDeviceSn;

    @Override
    public int getContextResourceId() {
        return R.layout.wifi_speaker_activity_unbind;
    }

    @Override
    public void initView() {
        setTitle(R.string.speaker_unbind_title);
        edtDeviceSn = findViewById(R.id.edt_device_sn);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void bind() {
        // Trimming makes input of spaces only count as empty, and strips stray spaces from a typed
        // serial, so "  A1B2 " is sent as "A1B2".
        String sn = edtDeviceSn.getText().toString().trim();
        // Empty input shows the hint string as a toast and sends nothing.
        if (TextUtils.isEmpty(sn)) {
            ToastUtils.showShort(R.string.speaker_device_sn_hint);
            return;
        }
        // The channel value is chosen the same way as in the unbind screen, so both screens agree
        // for the current speaker type.
        OkGo.<ResponseRoot>post("https://shopapi.example/v1/shop/device/bind-device").tag(this)
                .params("deviceChannel", SpeakerSettingsActivity.isWifiSpeaker() ? "zhilianwifi" : "feishi4G")
                .params("deviceSn", sn)
                .params("shopAlias", ShopManager.getInstance().getShopAlias())
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        ToastUtils.showShort(R.string.speaker_bind_success);
                        // The success toast and finish depend only on onSuccess being called; the
                        // response body is not inspected.
                        finish();
                    }
                });
    }
}
