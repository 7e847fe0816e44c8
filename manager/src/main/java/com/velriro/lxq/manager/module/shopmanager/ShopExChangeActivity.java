/*
 * A "choose shop" screen that hosts ExchangeShopFragment. The intent flag "isBack" decides what
 * closing the screen means. The left button and the back key both go through exitPage. When the
 * flag is set, exitPage marks the account as logged out and opens the login screen; otherwise it
 * just finishes. The right button logs an analytics event and opens AddShopActivity.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.module.login.AppLoginActivity;
import com.velriro.lxq.manager.module.login.ExchangeShopFragment;
import com.umeng.analytics.MobclickAgent;

public class ShopExChangeActivity extends AbsAppCompatActivity implements View.OnClickListener{
    private boolean backToLogin;

    @Override
    public final int getLayoutId() {
        return R.layout.commom_framelayout_menu_back_txt;
    }

    @Override
    public final void initData() {

        Intent intent = getIntent();
        // Defaults to false, so without the extra, closing the screen never logs the user out.
        backToLogin = intent.getBooleanExtra("isBack",false);
        TextView titleView = (TextView) findViewById(R.id.common_title);
        titleView.setText("选择店铺");
        TextView leftButton = (TextView) findViewById(R.id.common_left_one);
        if(backToLogin){
            // The log-out label appears only when closing really logs out; otherwise just the
            // close icon shows.
            leftButton.setText("登出店铺");
        }else {
            leftButton.setText("");
        }
        leftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close,0,0,0);
        TextView rightButton = (TextView) findViewById(R.id.common_two_right_one);
        rightButton.setText("添加");
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void loadData() {
        // The fragment is attached in loadData, not initData.
        switchFragment(ExchangeShopFragment.newInstance(), null);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.common_left_one){
            exitPage();

        }else if (v.getId() == R.id.common_two_right_one){
            MobclickAgent.onEvent(context, "ShopExChangeUI_AddShopClick");
            Intent intent = new Intent(this, AddShopActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
        // exitPage has already called finish, and super.onBackPressed still runs after it.
        super.onBackPressed();
    }

    private void exitPage() {
        if (backToLogin){
            // The account is marked as logged out before the login screen starts, which gets a
            // "boolean" extra of true.
            AccountHelper.getInstance().setLoggedIn(this,false);
            Intent intent = new Intent(context,AppLoginActivity.class);
            intent.putExtra("boolean",true);
            startActivity(intent);
            finish();
        }else {
            finish();
        }
    }
}
