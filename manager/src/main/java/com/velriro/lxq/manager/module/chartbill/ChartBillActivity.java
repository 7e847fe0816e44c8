/*
 * Hosts two tabbed pages in a ViewPager, each a fragment made from its index, and tells the
 * visible page to load its data whenever a page is selected. The lifecycle hooks depend on each
 * other: initData looks up the tab layout and the pager, initListener needs that tab layout, and
 * initEvent needs the pager to build the fragments and adapter. initEvent then starts the first
 * page's load itself.
 */
package com.velriro.lxq.manager.module.chartbill;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.DataReceiver;
import com.velriro.lxq.manager.module.checkstand.MyPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class ChartBillActivity extends AbsAppCompatActivity implements ViewPager.OnPageChangeListener {
    private MyPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * One fragment is created per title, so the length of this array sets the page count, and its
     * order matches the fragment indices.
     */
    private final String[] titles = {"日账单", "月账单"};


    @Override
    public final int getLayoutId() {
        return R.layout.activity_chart_bill;
    }

    @Override
    public final void initView() {
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public final void initData() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.setTextsize(18);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public final void initListener() {
        // Page changes are received through the tab layout's listener hook rather than one
        // registered on the ViewPager.
        tabLayout.setmPageChangeListener(this);
    }

    @Override
    public final void initEvent() {
        for (int i = 0; i < titles.length; i++) {
            // Each fragment receives its position (0 or 1) as the argument that picks which bill
            // it shows.
            fragments.add(ChartBillFragment2.newInstance(i));
        }
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // The first load is started directly instead of waiting for a selection callback to arrive
        // from the pager.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Let the current page load its data shortly after it is selected
        taskRunner.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The page is looked up from the pager when the task runs, not from position, so
                // after fast swiping only the page showing at that moment loads. Fragments that
                // are not DataReceivers are skipped, and those that are get null as their data.
                if (fragments.get(viewPager.getCurrentItem()) instanceof DataReceiver) {
                    ((DataReceiver) fragments.get(viewPager.getCurrentItem())).onDataReceived(null);
                }
            }
        }, 100);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
