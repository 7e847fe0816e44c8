/*
 * Shows stored-value discounts in two tabs, published and expired, each backed by a
 * StoredValueDiscountFragment in a ViewPager that a SlidingTabLayout labels. initView builds the
 * titles and fragments in matching order and hands both to BasePagerAdapter. The back button
 * finishes the screen.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.adapter.BasePagerAdapter;
import com.velriro.lxq.manager.cash.module.main.storedvalue.StoredValueDiscountFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class StoredValueDiscountActivity extends BaseActivity {
   @BindView(R.id.iv_back)
   ImageView ivBack;
   @BindView(R.id.tv_right)
   TextView tvRight;
   @BindView(R.id.tv_title)
   TextView tvTitle;
   @BindView(R.id.tab_layout)
   SlidingTabLayout tabLayout;
   @BindView(R.id.viewpager)
   ViewPager viewpager;


   @Override
   public int getContextResourceId() {
      return R.layout.coupon_activity_main;
   }

   @Override
   public void initView() {
      tvTitle.setText(R.string.stored_value_discount);

      // Title order must match fragment order: index 0 is published (newInstance(1)) and index 1
      // is expired (newInstance(0)).
      tabTitles = new String[]{getString(R.string.coupon_publish), getString(R.string.coupon_invalid)};
      tabLayout.setPadding(0, 0, 0, 0);
      tabLayout.setTextsize(16);
      //已发布
      fragments.add(StoredValueDiscountFragment.newInstance(1));
      //已失效
      fragments.add(StoredValueDiscountFragment.newInstance(0));
      pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
      viewpager.setAdapter(pagerAdapter);
      // The tab layout takes its tabs from the pager's adapter, so the adapter is set on the pager
      // first.
      tabLayout.setViewPager(viewpager);
   }

   /**
    * Filled in initView in the same order as tabTitles.
    */
   private ArrayList<Fragment> fragments = new ArrayList<>();
   private BasePagerAdapter pagerAdapter;
   private String[] tabTitles;



   @Override
   public void initData() {

   }

   @OnClick({R.id.iv_back})
   public void onViewClicked() {
      finish();
   }
}
