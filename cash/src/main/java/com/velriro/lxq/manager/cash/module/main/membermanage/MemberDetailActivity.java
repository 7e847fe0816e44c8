/*
 * Shows member details as two vertically paged fragments, member consumption and member
 * information. initTabs builds a list of titles and a parallel list of fragment classes. initView
 * passes both lists to VerticalViewPagerAdapter and sets the pager to scroll vertically.
 * setCurrentPage lets outside code switch pages once the pager has laid out its children.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.fragment.MemberConsumeFragment;
import com.velriro.lxq.manager.cash.module.main.membermanage.fragment.MemberInfoFragment;
import com.velriro.lxq.manager.cash.widget.VerticalViewPager.VerticalViewPager;
import com.velriro.lxq.manager.cash.widget.VerticalViewPager.VerticalViewPagerAdapter;

import java.util.ArrayList;

/**
 * 会员详情
 */

public class MemberDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.vvp_member)
    VerticalViewPager vvpMember;

    private VerticalViewPagerAdapter pagerAdapter;
    /**
     * Raw lists matched by index with fragments: index 0 is consumption, index 1 is member info.
     */
    private ArrayList titles;
    private ArrayList fragments;

    @Override
    public int getContextResourceId() {
        return R.layout.member_manage_activity_member_detail;
    }

    @Override
    public void initView() {

        tvTitle.setText(R.string.str_member_detail_activity_title);

        // Must run before setUrlList below; otherwise both lists are still null.
        initTabs();

        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
        vvpMember.setVertical(true);
        // A limit of 10 is more than the two pages, so both fragments stay alive once created.
        vvpMember.setOffscreenPageLimit(10);
        pagerAdapter.setUrlList(titles, fragments);
        vvpMember.setAdapter(pagerAdapter);
        vvpMember.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
    }

    private void initTabs() {
        titles = new ArrayList<>();
        titles.add("会员消费");
        titles.add("会员信息");

        fragments = new ArrayList<>();
        fragments.add(MemberConsumeFragment.class);
        fragments.add(MemberInfoFragment.class);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }

    public void setCurrentPage(int position) {
        // Compares against the pager's attached child views, not the adapter's page count. Before
        // layout that count is 0, so the call is ignored. Position 1 needs two attached children.
        if (vvpMember != null && vvpMember.getChildCount() > position) vvpMember.setCurrentItem(position);
    }
}
