/*
 * Shows the login entry screen with a login button and a register button. Pressing login, or
 * receiving the local broadcast registered in initEvent, stacks a new LoginFragment over the
 * container with slide animations and a back-stack entry. Pressing register opens RegisterActivity
 * in register mode. The receiver is registered in initEvent and unregistered in onDestroy.
 */
package com.velriro.lxq.manager.module.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录入口Fragment
 */

public class LoginPreviewFragment extends AbsFragment implements View.OnClickListener {
    private Button loginButton;


    @Override
    public final int getLayoutId() {
        return R.layout.login_preview;
    }

    @Override
    public final void setup() {
    }

    @Override
    public final void initData() {

    }


    @Override
    public final void initListener() {
        rootView.findViewById(R.id.btn_reigster).setOnClickListener(this);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
    }

    @Override
    public final void initEvent() {
        //监听打开登录输入界面的广播
        IntentFilter inputBroadReceiver = new IntentFilter();
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app with
        // this action open the login form.
        inputBroadReceiver.addAction("com.velriro.zjs.shopmanager.action.login.input");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, inputBroadReceiver);
    }

    //收到广播后打开登录输入界面
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.velriro.zjs.shopmanager.action.login.input")) {
                //进入登录UI
                openLoginFragment();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is set to null after unregistering, so a second onDestroy call skips the
        // unregister step.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                MobclickAgent.onEvent(appContext, "LoginUI_OpenLoginClick");
                openLoginFragment();
                break;
            case R.id.btn_reigster:
                MobclickAgent.onEvent(appContext, "LoginUI_OpenRegisterClick");
                Intent intent = new Intent(appContext, RegisterActivity.class);
                // 1: 注册
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    private void openLoginFragment() {
        // Falls back to hostActivity when the fragment is detached; if neither is available,
        // nothing opens.
        FragmentActivity at = getActivity();
        if (at == null) {
            at = hostActivity;
        }
        if (at != null) {
            LoginFragment fragment = new LoginFragment();
            // add rather than replace keeps the preview under the form, so popping the back stack
            // returns to it; commitAllowingStateLoss lets this run after the state has been saved.
            at.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                    .add(R.id.container, fragment, LoginFragment.class.getName())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }
}
