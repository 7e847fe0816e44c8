/*
 * Shows the verification history as three swipeable tabs over a ViewPager, each tab holding one
 * fragment. The base class hooks share state in order: initData finds the tab strip and pager,
 * initListener registers this activity for page changes, and initEvent builds the adapter and
 * links the tabs to the pager. initListener and initEvent both use the views found in initData, so
 * initData has to run before them. initEvent also reads the "type" extra to choose which tab opens
 * first.
 */
package com.velriro.lxq.manager.module.checkout;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.checkout.fragment.CheckoutDiscountFragment;
import com.velriro.lxq.manager.module.checkout.fragment.CheckoutGiftFragment;
import com.velriro.lxq.manager.module.checkout.fragment.CheckoutOrderFragment;
import com.velriro.lxq.manager.module.checkstand.MyPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class CheckHistoryActivity extends AbsAppCompatActivity implements ViewPager.OnPageChangeListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter adapter;
    /**
     * Titles are matched to fragments by position, so this order must stay the same as the add
     * order in initEvent: order, gift, coupon.
     */
    private final String[] titles = {"自提商品", "礼品", "优惠券"};

    @Override
    public final int getLayoutId() {
        return R.layout.activity_checkout_history;
    }

    @Override
    public final void initView() {
        new TitleBar(this, "验证记录");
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
        tabLayout.setmPageChangeListener(this);
    }

    @Override
    public final void initEvent() {
        fragments.add(CheckoutOrderFragment.newInstance());
        fragments.add(CheckoutGiftFragment.newInstance());
        fragments.add(CheckoutDiscountFragment.newInstance());
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The tab strip takes its tabs and titles from the pager's adapter, so the adapter has to
        // be set before this call.
        tabLayout.setViewPager(viewPager);

        // The code maps "1" to position 2 (coupon), "2" to position 1 (gift) and "3" to position 0
        // (order). Any other string leaves the pager on its first page.
        String type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            viewPager.setCurrentItem(2);
            onPageSelected(2);
        } else if (type.equals("2")) {
            viewPager.setCurrentItem(1);
            onPageSelected(1);
        } else if (type.equals("3")) {
            viewPager.setCurrentItem(0);
            onPageSelected(0);
        }

    }

    /**
     * The three callbacks have empty bodies but must exist because this class implements
     * ViewPager.OnPageChangeListener.
     */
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
