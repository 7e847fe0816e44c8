/*
 * Main screen with three tabs whose fragments CommonTabLayout swaps inside the frame container.
 * initView starts text-to-speech with the application context, colors the status bar and builds
 * the tabs. initData then checks for an app update at most once per calendar day, unless
 * UpdateConfig flags a forced update. The shop status from ShopManager sets the starting tab and
 * drives dispatchTouchEvent: when it is 0, the screen opens on the last tab and touches on the
 * other tabs are dropped with a toast. The back key opens an exit dialog whose confirm button
 * finishes every activity ActivityUtils lists.
 */
package com.velriro.lxq.manager.cash.module.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.config.UpdateConfig;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.module.home.framgent.BillFragment;
import com.velriro.lxq.manager.cash.module.home.framgent.MyFragment;
import com.velriro.lxq.manager.cash.module.home.framgent.ShopFragment;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.TabEntity;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.StatusBarUtils;
import com.velriro.lxq.manager.cash.util.push.TtsSpeechHelp;
import com.velriro.lxq.manager.cash.util.update.UpdateManager;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主界面
 */
public class HomeActivity extends BaseActivity implements OnTabSelectListener {


    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.frame)
    FrameLayout mFrame;

    private SimpleAlertDialog exitDialog;
    private UpdateManager updateManager;


    //标题
    private int[] titles = {R.string.str_home_shop, R.string.str_home_bill, R.string.str_home_my};
    //未选中icon
    private int[] icons = new int[]{R.drawable.home_shop, R.drawable.home_bill, R.drawable.home_my};
    //选中icon
    private int[] selectedIcons = new int[]{R.drawable.home_shop_p, R.drawable.home_bill_p, R.drawable.home_my_p};
    /**
     * Filled in initTabs from the three arrays above by the same index, so titles[i],
     * selectedIcons[i] and icons[i] form one tab. That tab must line up with entry i of fragments,
     * so all lengths have to match.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public void initView() {
        TtsSpeechHelp.getInstance().initTts(App.getInstance());
        StatusBarUtils.setStatusColor(this, R.color.theme);
        initTabs();
    }

    @Override
    public void initData() {
        // The check is skipped when the stored last-check day equals today's DateUtils.getDay
        // string and no forced update is flagged. While isForceUpdate is true, every call checks.
        String lastUpdateDay = UpdateConfig.getInstance().getLastCheckDay();
        boolean forceUpdate = UpdateConfig.getInstance().isForceUpdate();
        String day = DateUtils.getDay(new Date());
        if (day.equals(lastUpdateDay) && !forceUpdate) {
            return;
        }
        // Created on first need and kept for later calls.
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        updateManager.checkAppUpdate(this, false);
    }

    private void initTabs() {
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(getResources().getString(titles[i]), selectedIcons[i], icons[i]));
        }
        fragments.add(new ShopFragment());
        fragments.add(new BillFragment());
        fragments.add(new MyFragment());
        mTabLayout.setTabData(tabEntities, this, R.id.frame, fragments);
        mTabLayout.setOnTabSelectListener(this);
        // Shop status 0 overrides any intent extra and opens the last tab. Otherwise an int extra
        // named type of 1, 2 or 3 selects tab 0, 1 or 2, and any other value leaves the layout's
        // default tab. Tabs other than 0 get the white status bar, the same rule onTabSelect
        // applies.
        if (ShopManager.getInstance().getShopStatus() == 0) {
            mTabLayout.setCurrentTab(mTabLayout.getTabCount() - 1);
            StatusBarUtils.setWhiteStatus(this);
        } else if (getIntent() != null && getIntent().hasExtra("type")) {
            int type = getIntent().getIntExtra("type", 1);
            switch (type) {
                case 1:
                    mTabLayout.setCurrentTab(0);
                    break;
                case 2:
                    mTabLayout.setCurrentTab(1);
                    StatusBarUtils.setWhiteStatus(this);
                    break;
                case 3:
                    mTabLayout.setCurrentTab(2);
                    StatusBarUtils.setWhiteStatus(this);
                    break;
            }
        }
    }


    private void showExitDialog() {
        exitDialog = new SimpleAlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exitApp();
                    }
                })
                .setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage(R.string.exit_app)
                .setMsgColor(R.color.text_title)
                .setCancelable(true)
                .show();
    }

    private void exitApp() {
        // Finishes the activities from the end of the list back to its start.
        List<Activity> activityList = ActivityUtils.getActivityList();
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            activity.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back press and asks for confirmation instead of leaving the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.activity_home;
    }

    @Override
    public void onTabSelect(int position) {
        if (position == 0) {
            StatusBarUtils.setStatusColor(this, R.color.theme);
        } else {
            StatusBarUtils.setWhiteStatus(this);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With shop status 0, only the last tab's area accepts touches. Its top-left corner in the
        // window comes from the last child of the tab strip's first child. Example with that
        // corner at (720, 1800): while the last tab is current, a touch at (300, 1900) lies below
        // and left of it and is dropped, while (300, 500) reaches the content. While another tab
        // is current, only touches right of 720 and below 1800 pass.
        if (ShopManager.getInstance().getShopStatus() == 0) {
            View rightTabView = ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(mTabLayout.getTabCount() - 1);
            int[] location = new int[2];
            rightTabView.getLocationInWindow(location);
            if (mTabLayout.getCurrentTab() == (mTabLayout.getTabCount() - 1)) {
                if (mTabLayout.getChildAt(0) != null && mTabLayout.getChildAt(0) instanceof LinearLayout) {
                    if (ev.getY() > location[1]) {
                        if (ev.getX() < location[0]) {
                            ToastUtils.showShort(R.string.str_shop_disable);
                            // Returning false without calling super keeps the event from reaching
                            // any child view.
                            return false;
                        }
                    }
                }
                return super.dispatchTouchEvent(ev);
            } else if (mTabLayout.getChildAt(0) != null && mTabLayout.getChildAt(0) instanceof LinearLayout) {
                if (ev.getX() > location[0] && ev.getY() > location[1]) {
                    return super.dispatchTouchEvent(ev);
                }
            }
            ToastUtils.showShort(R.string.str_shop_disable);
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing here would outlive the activity's window, so it is dismissed
        // before the destroy proceeds.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        super.onDestroy();
    }
}
