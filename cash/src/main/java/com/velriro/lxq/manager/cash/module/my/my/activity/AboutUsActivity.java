/*
 * About screen that shows the app's version name inside the my_version string; the back icon
 * closes it.
 */
package com.velriro.lxq.manager.cash.module.my.my.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getContextResourceId() {
        return R.layout.my_activity_about_us;
    }

    @Override
    public void initView() {
        setTitle(R.string.my_about_us);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // If the package lookup throws, the stack trace is printed and the version text is
        // formatted with this empty default.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.my_version, versionName));
    }
}
