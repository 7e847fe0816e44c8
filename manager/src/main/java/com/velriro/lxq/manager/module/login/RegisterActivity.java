/*
 * Opens either the register or the reset-password screen, chosen by the "type" extra: 1 adds
 * RegisterFragment and 2 adds ResetPasswordFragment, each with its own title. Any other value,
 * including the default -1 when the extra is missing, commits an empty transaction, leaving the
 * container empty and the title unchanged. The back button simply finishes the activity.
 */
package com.velriro.lxq.manager.module.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ActivityCallback;

/**
 * 注册Activity
 */

public class RegisterActivity extends AbsAppCompatActivity implements ActivityCallback {
    private FragmentTransaction transaction;
    private int pageType = -1;
    private Fragment fragment;


    @Override
    public final int getLayoutId() {
        return R.layout.commom_framelayout_menu_one;
    }

    @Override
    public final void initView() {
        TextView title = (TextView) findViewById(R.id.common_title);
        // 1: 注册, 2: 找回密码
        pageType = getIntent().getIntExtra("type", -1);
        // The transaction is committed even when no fragment was added; commitAllowingStateLoss
        // avoids an exception if the state has already been saved.
        transaction = getSupportFragmentManager().beginTransaction();
        if (pageType == 1) {
            fragment = new RegisterFragment();
            transaction.add(R.id.container, fragment);
            title.setText("注册");
        } else if (pageType == 2) {
            fragment = new ResetPasswordFragment();
            transaction.add(R.id.container, fragment);
            title.setText("找回密码");
        }
        transaction.commitAllowingStateLoss();
        //返回按钮
        View one = findViewById(R.id.common_left_one);
        ((ImageButton) one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initEvent() {

    }

    @Override
    public final void notifyStep(int step) {

    }
}
