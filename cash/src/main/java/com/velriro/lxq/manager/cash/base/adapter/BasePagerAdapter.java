/*
 * Page adapter that serves fragments and titles from caller-supplied collections, matched by
 * index.
 */
package com.velriro.lxq.manager.cash.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BasePagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so the caller's edits to this list show after notifyDataSetChanged.
     */
    ArrayList<Fragment> fragments;
    String[] titles;

    public BasePagerAdapter(FragmentManager p, ArrayList<Fragment> fragments, String[] titles) {
        super(p);
        this.fragments = fragments;
        this.titles = titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least getCount() entries, or a shorter array throws here.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as moved, so notifyDataSetChanged rebuilds all
        // pages instead of keeping the old ones.
        return POSITION_NONE;
    }
}
