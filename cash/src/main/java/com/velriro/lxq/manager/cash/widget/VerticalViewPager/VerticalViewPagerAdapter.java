/*
 * Feeds the pager pages built by reflection. Each entry in fragments is a Fragment class,
 * instantiated through its no-arg constructor when the pager asks for that position. titles
 * supplies the page title at the same index.
 */
package com.velriro.lxq.manager.cash.widget.VerticalViewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 按 Fragment 类创建页面：titles 与 fragment 类按下标一一对应
 */
public class VerticalViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList titles = new ArrayList();
    private ArrayList fragments = new ArrayList();

    public VerticalViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists are kept by reference. titles needs at least as many entries as fragments,
     * because getCount uses fragments only.
     */
    public void setUrlList(ArrayList titles, ArrayList fragments) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // A non-Fragment class or one without a public no-arg constructor ends up as an
            // IllegalStateException.
            return (Fragment) ((Class) fragments.get(position)).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(titles.get(position));
    }
}
