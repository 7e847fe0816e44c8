/*
 * Shows the gift list as four GiftFragment pages, keyed "all", "using", "nostart" and "end",
 * inside a ViewPager tied to a SlidingTabLayout, and reuses the activity_discount layout. The
 * page-change callbacks have empty bodies.
 */
package com.velriro.lxq.manager.module.gift;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.checkstand.MyPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class GiftActivity extends AbsAppCompatActivity implements ViewPager.OnPageChangeListener {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] titles = {"全部","进行中","未开始","已结束"};
    private MyPagerAdapter pagerAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_discount;
    }

    @Override
    public void initView() {
        new TitleBar(this, "礼品");
    }

    @Override
    public void initData() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setPadding(0,0,0,0);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        // Fragments are added in the same order as titles, so tab n's label matches page n.
        fragments.add(GiftFragment.newInstance("all"));
        fragments.add(GiftFragment.newInstance("using"));
        fragments.add(GiftFragment.newInstance("nostart"));
        fragments.add(GiftFragment.newInstance("end"));


        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Calling this directly has no effect here, because the onPageSelected body is empty.
        onPageSelected(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
