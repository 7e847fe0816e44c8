/*
 * Hosts the home, message and mine fragments in a ViewPager and keeps it in step with a RadioGroup
 * of tabs in both directions: a checked tab moves the pager, and a selected page checks its tab. A
 * local broadcast with a fixed action sends the pager back to the first page. initView must run
 * before initData and initListener, because both use the views it looks up.
 */
package com.velriro.lxq.manager.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.module.home.MainHomeFragment;
import com.velriro.lxq.manager.module.home.MainMessageFragment;
import com.velriro.lxq.manager.module.home.MyViewPagerAdapter;
import com.velriro.lxq.manager.module.mine.MainMineFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsAppCompatActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private RadioGroup tabGroup;

    /**
     * Jumps to page 0 without animation. onPageSelected then checks the first tab.
     */
    private BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(0, false);
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initView() {
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        tabGroup = (RadioGroup) findViewById(R.id.main_tabs);
    }

    @Override
    public final void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainHomeFragment());
        fragments.add(new MainMessageFragment());
        fragments.add(new MainMineFragment());
        // The limit equals the fragment count, here 3, so every page stays created while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public final void initListener() {
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public final void initEvent() {
        LocalBroadcastManager.getInstance(this).registerReceiver(tabReceiver,
                new IntentFilter("com.velriro.zjs.shopmanager.action.refresh.maintabToFirst"));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The page is the checked button's index among the group's children, so the third button
        // opens page 2. The child order in the layout must match the fragment order.
        viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
    }

    /**
     * The cast assumes the group holds one RadioButton per page at the same index. Any other child
     * at that position would fail the cast.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        // Unregistered here to pair with the registration in initEvent, before the base teardown
        // runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tabReceiver);
        super.onDestroy();
    }
}
