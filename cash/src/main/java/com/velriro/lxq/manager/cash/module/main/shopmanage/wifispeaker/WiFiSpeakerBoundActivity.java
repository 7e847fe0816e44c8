/*
 * Shows a bound speaker's serial number and whether it is online, and lets the user unbind it. The
 * bind-status bean comes in through the intent. Unbinding posts the current shop alias and a
 * channel value, and the screen closes only when the request succeeds.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.wifispeaker;

import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.shopmanage.SpeakerSettingsActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 已绑定的云音箱：设备号和在线状态，可解除绑定
 */
public class WiFiSpeakerBoundActivity extends BaseActivity {

    @Override
    public int getContextResourceId() {
        return R.layout.wifi_speaker_activity_bound;
    }

    @Override
    public void initView() {
        setTitle(R.string.speaker_bound_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbind();
            }
        });
    }

    @Override
    public void initData() {
        // Reads the status bean passed under "bean". If it is absent, both text views keep their
        // layout text.
        WiFiSpeakerBindStatusBean bean = (WiFiSpeakerBindStatusBean) getIntent().getSerializableExtra("bean");
        // Any online status other than exactly "online", including null, is shown as offline. The
        // literal comes first, so a null status does not throw.
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_device_sn)).setText(bean.getDeviceSn());
            ((TextView) findViewById(R.id.tv_status)).setText("online".equals(bean.getOnlineStatus())
                    ? R.string.speaker_online : R.string.speaker_offline);
        }
    }

    /**
     * The channel is one of two fixed strings, picked by SpeakerSettingsActivity.isWifiSpeaker().
     * Unbind sends no serial number, only the channel and shop alias.
     */
    private void unbind() {
        OkGo.<ResponseRoot>post("https://shopapi.example/v1/shop/device/unbind-device").tag(this)
                .params("deviceChannel", SpeakerSettingsActivity.isWifiSpeaker() ? "zhilianwifi" : "feishi4G")
                .params("shopAlias", ShopManager.getInstance().getShopAlias())
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Only success closes the screen. This class adds no failure handling, so
                        // on error the user stays here and can retry.
                        finish();
                    }
                });
    }
}
