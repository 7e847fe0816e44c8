/*
 * Runs a two-step add-shop flow. initData builds the input page and the commit page once,
 * initEvent shows the input page through notifyStep, and notifyStep swaps pages while tracking
 * currentFragment. The title-bar back button and the system back key both go through
 * showExitConfirmIfNeeded. It interrupts leaving only while the input page is visible, and
 * confirming that dialog finishes the activity.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ActivityCallback;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class AddShopActivity extends AbsAppCompatActivity implements ActivityCallback, ISimpleDialogListener {
    /**
     * Index 0 holds the input page and index 1 the commit page; notifyStep depends on that order.
     */
    private Fragment[] fragments = null;

    @Override
    public final int getLayoutId() {
        return R.layout.commom_framelayout_menu_one;
    }

    @Override
    public final void initView() {
        ((TextView) findViewById(R.id.common_title)).setText("添加店铺");
        ((ImageButton) findViewById(R.id.common_left_one)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the confirm dialog is shown, closing is left to its positive button.
                if (!showExitConfirmIfNeeded()) {
                    finish();
                }
            }
        });
    }

    private int pageType = AddShopFragment.SHOP_TYPE;

    @Override
    public final void initData() {
        fragments = new Fragment[]{AddShopFragment.newInstance(pageType), ShopAddCommitFragment.newInstance(ShopAddCommitFragment.SHOP_TYPE)};
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        notifyStep(AddShopFragment.SHOP_TYPE);
    }

    Fragment currentFragment = null;


    @Override
    public final void notifyStep(int index) {
        Fragment fragment = null;
        // Step code 1 (SHOP_TYPE) picks fragments[0] and step code 3 picks fragments[1].
        switch (index) {
            case AddShopFragment.SHOP_TYPE:
                fragment = fragments[0];
                break;
            // commit page
            case 3:
                fragment = fragments[1];
                break;
        }
        switchFragment(fragment, currentFragment);
        // Remembered so the next switch knows which page to replace, and so
        // showExitConfirmIfNeeded can tell which page is visible.
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (!showExitConfirmIfNeeded()) {
            super.onBackPressed();
        }
    }


    /**
     * Returns true after showing the confirmation, telling callers not to close the screen
     * themselves; on the commit page it returns false and the caller leaves at once.
     */
    public final boolean showExitConfirmIfNeeded() {
        boolean hasShow = false;
        if (currentFragment instanceof AddShopFragment) {
            SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setCancelableOnTouchOutside(false)
                    .setTitle("提示").setMessage(AppContext.getInstance().getString(R.string.dialog_hint_back)).setPositiveButtonText("确定").setNegativeButtonText("取消")
                    .setCancelableOnTouchOutside(false).show();

            hasShow = true;
        }

        return hasShow;
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only the confirm button closes the screen; cancel just dismisses the dialog.
        finish();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }
}
