/*
 * State-saving page adapter that serves fragments by index from a caller-supplied list; its
 * constructor takes no titles.
 */
package com.velriro.lxq.manager.cash.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class BaseStatePagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<Fragment> fragments;
    String[] titles;

    public BaseStatePagerAdapter(FragmentManager p, ArrayList<Fragment> fragments) {
        super(p);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The size tracks the list, which is held by reference.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array gives no page title instead of throwing.
        return titles == null ? null : titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
