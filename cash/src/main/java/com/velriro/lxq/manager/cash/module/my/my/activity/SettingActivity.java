/*
 * Settings screen with three actions: back closes it, the version row starts an update check
 * through UpdateManager, and logout asks for confirmation and then posts the logout request. Local
 * account and shop state is cleared only in that request's success callback, so a failed request
 * leaves the stored session in place. The confirmation dialog is dismissed before logout starts
 * its own request.
 */
package com.velriro.lxq.manager.cash.module.my.my.activity;

import android.content.DialogInterface;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.my.login.LoginActivity;
import com.velriro.lxq.manager.cash.util.update.UpdateManager;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;

/**
 * 设置：检查更新、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContextResourceId() {
        return R.layout.my_activity_setting;
    }

    @Override
    public void initView() {
        setTitle(R.string.my_setting);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_version).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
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
            case R.id.tv_version:
                new UpdateManager().checkAppUpdate(this, true);
                break;
            case R.id.tv_logout:
                // Logout is only reached through the positive button; cancel just dismisses the
                // dialog.
                new SimpleAlertDialog.Builder(this)
                        .setMessage(R.string.my_logout_tip)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                logout();
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }

    private void logout() {
        OkGo.<ResponseRoot>post("https://shop-api.example/v1/login-out")
                .tag(this)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // AccountManager and ShopManager are cleared before any activity is
                        // finished or LoginActivity is started, so the new login screen starts
                        // after both are cleared. That includes the mobile it reads to fill the
                        // phone field.
                        AccountManager.getInstance().clear();
                        ShopManager.getInstance().clear();
                        // Finishing every activity before starting login leaves LoginActivity as
                        // the only screen, so back cannot return to a logged-in page.
                        ActivityUtils.finishAllActivities();
                        ActivityUtils.startActivity(LoginActivity.class);
                    }
                });
    }
}
