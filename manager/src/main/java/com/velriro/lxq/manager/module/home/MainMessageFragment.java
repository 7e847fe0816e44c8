/*
 * Shows two tabs, a message list and a notice list, as pages of a ViewPager linked to a
 * SlidingTabLayout. initView finds the two views, initListener connects this fragment to tab page
 * changes, and initData builds the pages and the adapter. initData therefore needs initView to
 * have run first. The status bar is reset each time the fragment becomes visible to the user.
 */
package com.velriro.lxq.manager.module.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.module.message.MessageFragment;
import com.velriro.lxq.manager.module.message.NoticeFragment;
import com.velriro.lxq.manager.utils.DelayHandler;
import com.velriro.lxq.manager.utils.StatusBarUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class MainMessageFragment extends AbsFragment implements ViewPager.OnPageChangeListener {
    private MyPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Order matters: titles[0] labels MessageFragment and titles[1] labels NoticeFragment, in the
     * order initData adds them.
     */
    private final String[] titles =
            {
                    "消息", "通知",
            };

    protected DelayHandler presenter = new DelayHandler();

    public MainMessageFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded makes it skip the call while the fragment is not attached.
        if (getUserVisibleHint() && isAdded()) {

            StatusBarUtils.setStatusBar(hostActivity);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_message2;
    }

    @Override
    public final void setup() {
        super.setup();

    }

    @Override
    public final void initView() {

        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tablayout);
        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.setTextsize(18);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);


    }

    @Override
    public final void initListener() {
        tabLayout.setmPageChangeListener(this);

    }

    @Override
    public final void initData() {
        // Appends to the field list, so each further call would add two more pages.
        fragments.add(MessageFragment.newInstance());
        fragments.add(NoticeFragment.newInstance());

        // getChildFragmentManager makes the two pages children of this fragment rather than of its
        // activity.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        onPageSelected(0);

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
