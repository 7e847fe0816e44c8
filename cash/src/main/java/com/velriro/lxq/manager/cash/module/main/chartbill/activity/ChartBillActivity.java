/*
 * Hosts a two-tab screen for the day bill and the month bill, each a chart bill page built from
 * its tab title, with a ViewPager linked to a sliding tab strip. The back control closes the
 * screen. The share control posts an event on the default EventBus carrying the title of the page
 * now showing, so listeners can tell which bill to share. The activity stays registered with
 * EventBus from onCreate to onDestroy.
 */
package com.velriro.lxq.manager.cash.module.main.chartbill.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.adapter.BasePagerAdapter;
import com.velriro.lxq.manager.cash.module.main.chartbill.ChartBillFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChartBillActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private String[] tabTitles;
    private BasePagerAdapter pagerAdapter;
    private String currentTitle;


    @Override
    public void initView() {

        tvRight.setText(R.string.share);

        String dayTitle = getString(R.string.chartbill_daybill);
        String monthTitle = getString(R.string.chartbill_monthbill);
        // Tab order must match the fragment order below, since the pager adapter pairs titles and
        // pages by index.
        tabTitles = new String[]{dayTitle, monthTitle};

        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.setTextsize(16);
        tabLayout.setTextBold(2);

        fragments.add(ChartBillFragment.newInstance(dayTitle));
        fragments.add(ChartBillFragment.newInstance(monthTitle));

        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewpager);

        // Starts on the day tab, matching the pager's first page.
        currentTitle = dayTitle;

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                if (position == 0) {
                    currentTitle = dayTitle;
                } else {
                    currentTitle = monthTitle;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initData() {


    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                TaggedValue taggedValue = new TaggedValue("chart_bill_click");
                // The title is re-read from the pager at click time so the posted title is that of
                // the visible page: item 0 gives the day title and item 1 the month title.
                currentTitle = tabTitles[viewpager.getCurrentItem()];
                taggedValue.setValue(currentTitle);
                EventBus.getDefault().post(taggedValue);
                break;
        }
    }


    @Override
    public int getContextResourceId() {
        return R.layout.chartbill_activity_main;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate; the matching unregister in onDestroy keeps the bus
        // from holding a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(TaggedValue taggedValue) {

    }
}
