/*
 * Shows a speaker settings screen where the user picks a WiFi or a 4G speaker and then sees its
 * bind status. Each choice stores the speaker type in a static flag, then queries the device
 * status endpoint with the matching channel and the current shop alias. The server's bind status
 * decides the next screen: the bound screen with the result bean, or the unbind screen.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.wifispeaker.WiFiSpeakerBindStatusBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.wifispeaker.WiFiSpeakerBoundActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.wifispeaker.WiFiSpeakerUnbindActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class SpeakerSettingsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_wifi_speaker)
    TextView llWifiSpeaker;
    @BindView(R.id.ll_4g_speaker)
    TextView ll4gSpeaker;

    /**
     * Static, so the last choice is shared by every instance and outlives this activity; it
     * defaults to WiFi until a row is tapped.
     */
    private static boolean wifiSpeakerSelected = true;

    public static boolean isWifiSpeaker() {
        return wifiSpeakerSelected;
    }

    public static void setWifiSpeaker(boolean wifiSpeaker) {
        wifiSpeakerSelected = wifiSpeaker;
    }

    @Override
    public int getContextResourceId() {
        return R.layout.activity_speaker_settings;
    }

    @Override
    public void initView() {
        tvTitle.setText("音箱设置");
    }

    @Override
    public void initData() {

    }

    /**
     * The flag must be set before loadSpeakerStatus runs, because the request reads it to choose
     * the channel parameter.
     */
    @OnClick({ R.id.iv_back, R.id.ll_wifi_speaker, R.id.ll_4g_speaker })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wifi_speaker:
                setWifiSpeaker(true);
                loadSpeakerStatus();
                break;
            case R.id.ll_4g_speaker:
                setWifiSpeaker(false);
                loadSpeakerStatus();
                break;
        }
    }

    private void loadSpeakerStatus() {
        // Built step by step so the channel parameter can be chosen before the shop alias is added
        // and the request is sent.
        GetRequest<ResponseRoot<WiFiSpeakerBindStatusBean>> request = OkGo
                .get("https://shopapi.example/v1/shop/device/query-device-online-status");
        if (isWifiSpeaker()) {
            request.params("deviceChannel", "zhilianwifi");
        } else {
            request.params("deviceChannel", "feishi4G");
        }
        request.params("shopAlias", ShopManager.getInstance().getShopAlias())
                .execute(new DialogCallback<ResponseRoot<WiFiSpeakerBindStatusBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<WiFiSpeakerBindStatusBean>> response) {
                        WiFiSpeakerBindStatusBean bean = response.body().getResultObj();
                        if (bean != null) {
                            // A status of bind opens the bound screen and passes the bean under
                            // the name "bean"; unbind opens the unbind screen, and any other
                            // status or a null result does nothing.
                            if ("bind".equals(bean.getBindStatus())) {
                                goActivity(WiFiSpeakerBoundActivity.class, new NameValue("bean", bean));
                            } else if ("unbind".equals(bean.getBindStatus())) {
                                goActivity(WiFiSpeakerUnbindActivity.class);
                            }
                        }
                    }
                });
    }

}
