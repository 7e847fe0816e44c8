/*
 * Builds a screen with two tabs of card pages. Subclasses supply the title and a page for a given
 * use status. initView asks for the "1" page and then the "0" page, and pairs them in order with
 * the valid and invalid tab titles.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.adapter.BasePagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 会员持有的卡券：可使用（useStatus 1）和已失效（useStatus 0）两页，页面读取 Intent 中的会员 bean
 */
public abstract class MemberCardActivity extends BaseActivity {

    protected abstract int getTitleId();

    protected abstract Fragment newPage(String useStatus);

    @Override
    public int getContextResourceId() {
        return R.layout.member_manage_activity_member_card;
    }

    @Override
    public void initView() {
        setTitle(getTitleId());
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Order matters here. Pages pair with titles by index, so "1" sits under the valid tab and
        // "0" under the invalid tab.
        fragments.add(newPage("1"));
        fragments.add(newPage("0"));
        String[] titles = new String[]{getString(R.string.member_card_valid), getString(R.string.member_card_invalid)};
        ViewPager viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((SlidingTabLayout) findViewById(R.id.tab_layout)).setViewPager(viewpager);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
