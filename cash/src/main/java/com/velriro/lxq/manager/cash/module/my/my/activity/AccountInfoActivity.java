/*
 * Shows the signed-in account's name and telephone from AccountManager and the current shop name
 * from ShopManager, and loads the avatar when a head picture URL is stored. All values are read
 * once in initData, so changes made while the screen is open appear only after it is opened again.
 */
package com.velriro.lxq.manager.cash.module.my.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

/**
 * 账号信息
 */
public class AccountInfoActivity extends BaseActivity {

    @Override
    public int getContextResourceId() {
        return R.layout.my_activity_account_info;
    }

    @Override
    public void initView() {
        setTitle(R.string.my_account_info);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        AccountManager account = AccountManager.getInstance();
        ((TextView) findViewById(R.id.tv_name)).setText(getString(R.string.my_account_name, account.getUserName()));
        ((TextView) findViewById(R.id.tv_telephone)).setText(getString(R.string.my_account_phone, account.getTelephone()));
        ((TextView) findViewById(R.id.tv_shop_name)).setText(getString(R.string.my_account_shop, ShopManager.getInstance().getShopName()));
        // A null or empty URL skips loading, leaving iv_head as the layout defines it. Otherwise
        // the stored value goes through StringBuilderUtils.getPicPath and is loaded with the
        // default Glide options.
        String headUrl = account.getHeadPic();
        if (!TextUtils.isEmpty(headUrl)) {
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(headUrl), (ImageView) findViewById(R.id.iv_head), GlideImageHelp.defaultOptions);
        }
    }
}
