/*
 * Shows the coupon lists in two swipeable tabs, each a CouponFragment created with a status
 * string: "using" for published coupons and "end" for invalid ones. BasePagerAdapter pairs the
 * fragments with the tab titles by index, and the SlidingTabLayout is attached after the ViewPager
 * has its adapter.
 */
package com.velriro.lxq.manager.cash.module.main.coupon.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.adapter.BasePagerAdapter;
import com.velriro.lxq.manager.cash.module.main.coupon.CouponFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 优惠券管理
 */
public class CouponActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private String[] titles;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private BasePagerAdapter pagerAdapter;

    @Override
    public int getContextResourceId() {
        return R.layout.coupon_activity_main;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.coupon_title);
        // Title order must match the fragment order: index 0 pairs with "using" and index 1 with
        // "end".
        titles = new String[]{getString(R.string.coupon_publish), getString(R.string.coupon_invalid)};

        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.setTextsize(16);
        fragments.add(CouponFragment.newInstance("using"));
        fragments.add(CouponFragment.newInstance("end"));
        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // Runs after setAdapter because the tab layout builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
