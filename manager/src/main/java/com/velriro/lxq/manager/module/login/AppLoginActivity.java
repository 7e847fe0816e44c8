/*
 * Hosts the login flow in a single container, starting with LoginPreviewFragment. Back presses pop
 * the fragment back stack and close the activity only when the stack is empty.
 */
package com.velriro.lxq.manager.module.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Window;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.utils.StatusBarUtils;

public class AppLoginActivity extends AbsAppCompatActivity {
    private Fragment currentFragment = null;

    @Override
    public final int getLayoutId() {
        // Returns 0 because onCreate sets the content view itself.
        return 0;
    }

    @Override
    public final void initView() {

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
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is set. For that reason, it and
        // the translucent status bar come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        StatusBarUtils.setTranslucent(this);//透明状态栏

        super.onCreate(savedInstanceState);

        setContentView(R.layout.commom_framelayout_no_menu);

        currentFragment = new LoginPreviewFragment();

        if (currentFragment != null) {
            // commitAllowingStateLoss lets the transaction go through even if state has already
            // been saved, at the cost of possibly losing it on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean done = false;
        // Only the back key's ACTION_DOWN is consumed here. The matching ACTION_UP and every other
        // key still go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null && manager.getBackStackEntryCount() != 0) {
                manager.popBackStack();
            }
            else{
                finish();
            }
            done = true;
        }
        if (done) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
