/*
 * Shows coupons in two swipeable tabs, one CouponFragment for each state string: "using" under
 * coupon_publish and "end" under coupon_invalid. initData binds the views, builds the fragment
 * list and the titles, and links the tab strip to the ViewPager. The back arrow closes the screen.
 */
package com.velriro.lxq.manager.module.coupon.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.module.coupon.CouponFragment;
import com.velriro.lxq.manager.module.home.MyPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class CouponActivity extends AbsAppCompatActivity {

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
	private MyPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.coupon_activity_main;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		ButterKnife.bind(this);
		tvTitle.setText(R.string.coupon_title);
		// titles and fragments pair up by index, so a new tab must be added to both at the same
		// position.
		titles = new String[]{getString(R.string.coupon_publish), getString(R.string.coupon_invalid)};
		tabLayout.setPadding(0, 0, 0, 0);
		tabLayout.setTextsize(16);

		fragments.add(CouponFragment.newInstance("using"));
		fragments.add(CouponFragment.newInstance("end"));
		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewpager.setAdapter(pagerAdapter);
		// Called after setAdapter, because the tab strip reads its pages from the pager's adapter.
		tabLayout.setViewPager(viewpager);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initEvent() {

	}

	@OnClick(R.id.iv_back)
	public void onViewClicked() {
		finish();
	}

}
