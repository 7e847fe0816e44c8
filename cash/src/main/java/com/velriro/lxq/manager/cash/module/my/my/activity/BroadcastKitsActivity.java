/*
 * Offers two shortcuts into system settings. One asks for this app to be exempt from battery
 * optimization; the other opens this app's details page. Both go through startSettings, which
 * falls back to the main settings screen when the specific one cannot be started.
 */
package com.velriro.lxq.manager.cash.module.my.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;

/**
 * 播报锦囊：忽略电池优化、允许自启动，保证后台收款语音播报
 */
public class BroadcastKitsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContextResourceId() {
        return R.layout.my_activity_broadcast_kits;
    }

    @Override
    public void initView() {
        setTitle(R.string.my_broadcast_kits);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_ignore).setOnClickListener(this);
        findViewById(R.id.tv_auto_run).setOnClickListener(this);
        // isIgnoringBatteryOptimizations and the request intent exist only from API 23. The ignore
        // button is hidden below that, so the tv_ignore branch runs only on M and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            findViewById(R.id.tv_ignore).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ignore:
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                // If the app is already exempt, a toast is shown instead of opening settings.
                if (pm.isIgnoringBatteryOptimizations(getPackageName())) {
                    ToastUtils.showShort(R.string.my_broadcast_kits_ignored);
                } else {
                    startSettings(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + getPackageName())));
                }
                break;
            case R.id.tv_auto_run:
                startSettings(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                break;
        }
    }

    /**
     * Any exception from starting the given intent, such as no activity able to handle it on the
     * device, leads to opening the general settings screen instead.
     */
    private void startSettings(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
